package app.network.api

/** The app-data source AppConfigViewModel reads: [service] is the [MainApi] (the fixed JSON files). */
internal class RemoteSource(@JvmField val service: MainApi)
