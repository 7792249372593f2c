package app.book.data

/** The book API of another version of the app, as ServiceDefinitions creates it: no endpoints here. */
interface BookApi
