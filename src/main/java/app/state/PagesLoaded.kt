// The screenshot remover's filtered list under the name its view model publishes it by.
package app.state

/**
 * Assignments and is-checks treat PagesLoaded and DeletedFilesResource as the same type.
 */
typealias PagesLoaded = app.screen.DeletedFilesResource
