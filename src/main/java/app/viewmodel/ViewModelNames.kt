package app.viewmodel

/** The name the sign-in and account code gives [AccountViewModel]. */
typealias UserViewModel = AccountViewModel

/** The name the sign-up coroutines give [ProfileViewModel]. */
typealias RegisterViewModel = ProfileViewModel
