package app.main.data

/** The app API of another version of the app, as ServiceDefinitions creates it: no endpoints here. */
interface AppApi
