package network.api

/** The name the data caches import the app's Retrofit API by ([api.ApiService]). */
typealias ApiService = api.ApiService
