/*
 * Subclass of AbstractContextElement, imported under an alias, passing null to its constructor.
 */
package unnamed

import unnamed.AbstractContextElement as AbstractContextKeyHolder

public class DefaultContextElement protected constructor() : AbstractContextKeyHolder(null)
