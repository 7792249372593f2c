package app.shelf.data

/** The shelf API of another version of the app, as ServiceDefinitions creates it: no endpoints here. */
interface ShelfApi
