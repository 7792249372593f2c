package app.download.data

/** The download API of another version of the app, as ServiceDefinitions creates it: no endpoints here. */
interface DownloadApi
