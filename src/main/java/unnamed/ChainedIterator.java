package unnamed;

import java.util.Iterator;

/**
 * An {@link Iterator} that encapsulates an ordered list of {@link Iterator}s is an {@link Iterator}
 * view over the individual {@link Iterator}s.
 */
public abstract class ChainedIterator<E> implements Iterator<E> {

  /**
   * index of the current iterator
   */
  public int index = 0;

  /**
   * true if we are done with all iterators
   */
  public boolean done = false;

  /**
   * stores current iterator
   */
  public Iterator<? extends E> current = null;

  /**
   * stores last iterator, used for remove method call
   */
  public Iterator<? extends E> last = null;

  /**
   * returns next iterator in the list, or null when there are no more
   */
  public abstract Iterator<? extends E> nextIterator(int index);

  @Override
  public boolean hasNext() {
    // May call nextIterator, because it moves past exhausted iterators first.
    advance();
    return current.hasNext();
  }

  @Override
  public E next() {
    advance();
    // last keeps the iterator that served this element, so remove reaches it even after later
    // advancing.
    last = current;
    return current.next();
  }

  @Override
  public void remove() {
    if (current == null) {
      advance();
    }
    last.remove();
  }

  public final void advance() {

    // Index 0 means not yet started; nextIterator is first called with 1.
    if (index == 0) {
      current = nextIterator(++index);
      if (current == null) {
        // With no iterators at all, the empty iterator keeps current non-null.
        current = UnmodifiableEmptyIterator.EMPTY_ITERATOR;
        done = true;
      }
      last = current;
    }
    // Stops at the first iterator that has elements, or once nextIterator returns null. A null
    // never replaces current.
    while (! current.hasNext() && ! done) {
      Iterator<? extends E> nextItr = nextIterator(++index);
      if (nextItr != null) {
        current = nextItr;
      } else {
        done = true;
      }
    }
  }

}
