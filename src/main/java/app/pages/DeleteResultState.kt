// The screenshot remover's delete result under the name its state handler sends it by: it opens
// the complete screen with the bytes freed.
package app.pages

/**
 * The same class as OpenScreenshotRemoverComplete; either name builds it.
 */
typealias DeleteResultState = app.scan.OpenScreenshotRemoverComplete
