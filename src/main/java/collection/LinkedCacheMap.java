/*
 * Adds a HashMap index over SafeIterableMap's linked entries, so findNode, contains and put look
 * keys up by hash instead of scanning the list. Insertion order and iterator cleanup still come
 * from the base class.
 */
package collection;

import java.util.HashMap;

public class LinkedCacheMap<K, V> extends SafeIterableMap<K, V> {
    public HashMap<K, Entry<K, V>> index = new HashMap();

    @Override
    public Entry<K, V> findNode(K key) {
        return this.index.get(key);
    }

    public boolean contains(K key) {
        return this.index.containsKey(key);
    }

    // Keeps an existing value; only absent keys are added.
    @Override
    public V put(K key, V value) {
        Entry<K, V> current = findNode(key);
        if (current != null) {
            return current.value;
        } else {
            index.put(key, addNode(key, value));
            return null;
        }
    }

    @Override
    public V remove(K key) {
        // super.remove finds the node through the overridden findNode, so the index entry must
        // still exist at this point; removing it first would leave the node linked.
        V old = super.remove(key);
        index.remove(key);
        return old;
    }
}
