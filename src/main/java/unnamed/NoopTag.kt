/*
 * Implements SinkExtractor and declares nothing further of its own.
 */
package unnamed

class NoopTag : SinkExtractor
