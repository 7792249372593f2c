package app.library.data

/** The library API of another version of the app, as ServiceDefinitions creates it: no endpoints here. */
interface LibraryApi
