package app.collection.data

/** The collection API of another version of the app, as ServiceDefinitions creates it: no endpoints here. */
interface CollectionApi
