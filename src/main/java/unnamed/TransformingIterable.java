package unnamed;

import java.util.Iterator;
import java.util.Objects;

/**
 * An iterable that lazily applies a function to the values of another iterable. Changes to the
 * underlying iterable are reflected instantly.
 */
public final class TransformingIterable extends BaseIterable {
  public final Iterable fromIterable;
  public final MappingFunction function;

  public TransformingIterable(Iterable fromIterable, MappingFunction function) {
    this.fromIterable = fromIterable;
    this.function = function;
  }

  @Override
  public Iterator iterator() {
    // Each call takes a fresh source iterator, so every iteration sees the source as it is now. A
    // null iterator or function fails here, before any element is read.
    Iterator fromIterator = fromIterable.iterator();
    MappingFunction function = this.function;
    Objects.requireNonNull(fromIterator);
    Objects.requireNonNull(function);
    return new TransformingIterator(fromIterator, function);
  }
}
