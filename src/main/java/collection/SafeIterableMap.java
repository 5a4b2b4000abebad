/*
 * Keeps key-value pairs in a doubly linked list in insertion order, so entries can be removed
 * while iterating. Iterators from iterator() and iteratorWithCleanup() are recorded in a weak map,
 * and remove() calls supportRemove on each one before unlinking the entry, so each can step around
 * the vanishing node. Ascending iterators stop at the tail that existed when they were created.
 * The cleanup iterator follows the live list, so it also reaches entries appended later. Entry
 * values are final, and put never replaces an existing value.
 */
package collection;


import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * A list node whose key and value are final; only next and prev change, as the entry is linked
     * and unlinked.
     */
    public static class Entry<K, V> implements Map.Entry<K, V> {

        public final K key;
        public final V value;
        public Entry<K, V> next;
        public Entry<K, V> prev;

        public Entry(K k, V v) {
            this.key = k;
            this.value = v;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // Only other Entry instances can be equal; a plain Map.Entry with the same key and
            // value compares unequal.
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry entry = (Entry) obj;
            if (this.key.equals(entry.key) && this.value.equals(entry.value)) {
                return true;
            }
            return false;
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            // XOR of the key and value hashes, as the Map.Entry contract specifies; for example, a
            // key hash of 6 and a value hash of 3 give 5.
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public V setValue(V v) {
            // Values are final, so changing one takes a remove followed by a put.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    /**
     * Walks from next toward end using forwardNode. end is fixed at construction, so entries
     * appended afterwards lie past it and are not visited. Subclasses choose the direction.
     */
    public abstract static class ListIteratorBase<K, V> implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
        public Entry<K, V> end;
        public Entry<K, V> next;

        public abstract Entry<K, V> backwardNode(Entry<K, V> node);

        public abstract Entry<K, V> forwardNode(Entry<K, V> node);

        public ListIteratorBase(Entry<K, V> start, Entry<K, V> expectedEnd) {
            this.end = expectedEnd;
            this.next = start;
        }

        // Moves the iterator bounds off an entry that is being removed.
        @Override
        public void supportRemove(Entry<K, V> entry) {
            // Example: with only entry A, next=A and end=A; removing A nulls both, which ends the
            // iteration.
            if (this.end == entry && entry == this.next) {
                this.next = null;
                this.end = null;
            }
            if (this.end == entry) {
                // end shrinks one step backward; for example, in an ascending walk over A, B, C
                // with end=C, removing C makes end=B.
                this.end = backwardNode(this.end);
            }
            if (this.next == entry) {
                Entry<K, V> following;
                Entry<K, V> removed = this.next;
                // Neighbours are still readable here because SafeIterableMap.remove notifies
                // before unlinking; for example, next=B in A, B, C moves to C.
                if (removed == this.end || this.end == null) {
                    following = null;
                } else {
                    following = forwardNode(removed);
                }
                this.next = following;
            }
        }

        @Override
        public boolean hasNext() {
            return this.next != null;
        }

        @Override
        public Entry<K, V> next() {
            Entry<K, V> result = this.next;
            Entry<K, V> end = this.end;
            // Iteration stops after end is returned: once result equals end, next becomes null
            // even if later entries exist. end is null when the map was empty at creation or
            // removals have emptied the range. Calling next() after that returns null instead of
            // throwing.
            Entry following = (result == end || end == null) ? null : forwardNode(result);
            this.next = following;
            return result;
        }
    }

    public static class AscendingIterator<K, V> extends ListIteratorBase<K, V> {

        @Override
        public Entry<K, V> backwardNode(Entry<K, V> node) {
            return node.prev;
        }

        @Override
        public Entry<K, V> forwardNode(Entry<K, V> node) {
            return node.next;
        }

        public AscendingIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            super(start, expectedEnd);
        }
    }

    /**
     * Uses the same bounds logic with the directions swapped: start is the later entry, and
     * forwardNode follows prev.
     */
    public static class DescendingIterator<K, V> extends ListIteratorBase<K, V> {

        @Override
        public Entry<K, V> backwardNode(Entry<K, V> node) {
            return node.next;
        }

        @Override
        public Entry<K, V> forwardNode(Entry<K, V> node) {
            return node.prev;
        }

        public DescendingIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            super(start, expectedEnd);
        }
    }

    public interface SupportRemove<K, V> {
        void supportRemove(Entry<K, V> entry);
    }

    /**
     * Tracks only the last returned entry and reads links live, so it also reaches entries
     * appended during iteration. It is an inner class because it reads the map's head.
     */
    public class ListIteratorWithCleanup implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {

        public boolean atStart;
        public Entry<K, V> current;

        public ListIteratorWithCleanup() {
            this.atStart = true;
        }

        @Override
        public void supportRemove(Entry<K, V> entry) {
            if (entry == this.current) {
                // Stepping back to prev lets the next call to next() read prev.next, which after
                // unlinking is the removed entry's successor. Removing the head sets atStart, so
                // iteration resumes at the new head.
                this.current = this.current.prev;
                this.atStart = this.current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (this.atStart) {
                // Before the first next(), another element exists exactly when the list is
                // non-empty.
                return SafeIterableMap.this.head != null;
            }
            Entry entry = this.current;
            if (entry == null || entry.next == null) {
                return false;
            }
            return true;
        }

        @Override
        public Entry<K, V> next() {
            if (this.atStart) {
                this.atStart = false;
                this.current = SafeIterableMap.this.head;
            } else {
                Entry entry = this.current;
                this.current = entry != null ? entry.next : null;
            }
            return this.current;
        }
    }

    /**
     * Live iterators to notify on remove. Weak keys let discarded iterators be collected without
     * unregistering, and only the keys are used.
     */
    public WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap();
    public Entry<K, V> head;
    /**
     * Count of linked entries, kept up to date by addNode and remove.
     */
    public int size = 0;
    public Entry<K, V> tail;

    /**
     * Scans linearly from head comparing keys with equals, and returns null when the key is
     * absent. LinkedCacheMap replaces this with a hash lookup.
     */
    public Entry<K, V> findNode(K key) {
        Entry<K, V> current = this.head;
        while (current != null && !current.key.equals(key)) {
            current = current.next;
        }
        return current;
    }

    public ListIteratorWithCleanup iteratorWithCleanup() {
        ListIteratorWithCleanup listIteratorWithCleanup = new ListIteratorWithCleanup();
        this.iterators.put(listIteratorWithCleanup, Boolean.valueOf(false));
        return listIteratorWithCleanup;
    }

    /**
     * Appends a new entry at the tail without checking for an existing key, so callers must check
     * first, as put does. The first entry becomes both head and tail.
     */
    public Entry<K, V> addNode(K key, V value) {
        Entry<K, V> entry = new Entry(key, value);
        this.size++;
        Entry<K, V> oldTail = this.tail;
        if (oldTail == null) {
            this.head = entry;
            this.tail = this.head;
            return entry;
        }
        oldTail.next = entry;
        entry.prev = this.tail;
        this.tail = entry;
        return entry;
    }

    // Keeps an existing value; only absent keys are added.
    public V put(K key, V value) {
        Entry<K, V> current = findNode(key);
        if (current != null) {
            return current.value;
        } else {
            addNode(key, value);
            return null;
        }
    }

    public V remove(K key) {
        Entry<K, V> current = findNode(key);
        if (current == null) {
            return null;
        } else {
            // Iterators are told before the entry is unlinked, so their supportRemove can still
            // follow its prev and next links.
            this.size--;
            if (!this.iterators.isEmpty()) {
                for (SupportRemove<K, V> supportRemove : this.iterators.keySet()) {
                    supportRemove.supportRemove(current);
                }
            }
            // A missing prev means the entry was the head, and a missing next means it was the
            // tail; removing the only entry sets both head and tail to null.
            if (current.prev != null) {
                current.prev.next = current.next;
            } else {
                this.head = current.next;
            }
            if (current.next != null) {
                current.next.prev = current.prev;
            } else {
                this.tail = current.prev;
            }
            // Clearing the links detaches the removed entry from the list for anyone still holding
            // it.
            current.next = null;
            current.prev = null;
            return current.value;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap<K, V> other = (SafeIterableMap) obj;
        // Size is compared first as a cheap exit. Entries are then compared pairwise in order, so
        // the same pairs in a different order, for example [a=1, b=2] and [b=2, a=1], are unequal.
        if (this.size != other.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator = iterator();
        Iterator<Map.Entry<K, V>> otherIterator = other.iterator();
        while (true) {
            if (iterator.hasNext() && otherIterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                Entry otherEntry = (Entry) otherIterator.next();
                if ((entry == null && otherEntry != null) || (entry != null && !entry.equals(otherEntry))) {
                    return false;
                }
            } else if (iterator.hasNext() || otherIterator.hasNext()) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        Iterator<Map.Entry<K, V>> it = iterator();
        int h = 0;
        while (it.hasNext()) {
            // Summing entry hashes makes the result independent of order, so equal maps always get
            // equal hashes.
            h += ((Entry) it.next()).hashCode();
        }
        return h;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // The walk is bounded by the current tail, so entries added during this iteration are not
        // visited.
        AscendingIterator ascendingIterator = new AscendingIterator(this.head, this.tail);
        this.iterators.put(ascendingIterator, Boolean.valueOf(false));
        return ascendingIterator;
    }

    @Override
    public String toString() {
        // Produces, for example, [a=1, b=2]; an empty map gives [].
        StringBuilder sb = new StringBuilder("[");
        Iterator<Map.Entry<K, V>> it = iterator();
        while (true) {
            ListIteratorBase listIteratorBase = (ListIteratorBase) it;
            if (!listIteratorBase.hasNext()) {
                return sb.append("]").toString();
            }
            sb.append(((Entry) listIteratorBase.next()).toString());
            if (listIteratorBase.hasNext()) {
                sb.append(", ");
            }
        }
    }
}
