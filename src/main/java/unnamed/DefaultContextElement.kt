package unnamed

/**
 * Constructor is protected and passes null up to AbstractContextKeyHolder.
 */
public class DefaultContextElement protected constructor() : AbstractContextKeyHolder(null)
