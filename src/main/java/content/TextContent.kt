package content

/**
 * Text content of a reader item; ContentFilter keeps the items whose content is of this type.
 */
class TextContent
