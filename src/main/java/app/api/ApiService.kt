package app.api

/** The name the repositories import the app's Retrofit API by ([api.ApiService]). */
typealias ApiService = api.ApiService
