package util

/** The name ConnectViewModel uses for the app's one-shot LiveData ([common.EventLiveData]). */
typealias SingleLiveEvent<T> = common.EventLiveData<T>
