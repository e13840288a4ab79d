package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Map views come from MapCollections over the parent's array, where each entry takes two slots.
 */
public class ArrayMap<K, V> extends SimpleMap<K, V> implements Map<K, V> {
    public MapCollections<K, V> mCollections;

    public ArrayMap() {
        super();
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(SimpleMap map) {
        super(map);
    }

    public final MapCollections<K, V> getCollections() {
        // Built once and reused; its views read this map's live array and size rather than a copy.
        if (mCollections == null) {
            mCollections = new MapCollections<K, V>() {
                @Override
                public int colGetSize() {
                    return ArrayMap.this.size;
                }

                @Override
                public Object colGetEntry(int index, int offset) {
                    // Keys and values are interleaved: offset 0 is the key, 1 the value; entry 3's
                    // value sits at array[7].
                    return ArrayMap.this.array[(index<<1) + offset];
                }

                @Override
                public int colIndexOfKey(Object key) {
                    return ArrayMap.this.indexOfKey(key);
                }

                @Override
                public int colIndexOfValue(Object value) {
                    return ArrayMap.this.indexOfValue(value);
                }

                @Override
                public Map<K, V> colGetMap() {
                    return ArrayMap.this;
                }

                @Override
                public void colPut(K key, V value) {
                    ArrayMap.this.put(key, value);
                }

                @Override
                public V colSetValue(int index, V value) {
                    return ArrayMap.this.setValue(index, value);
                }

                @Override
                public void colRemoveAt(int index) {
                    ArrayMap.this.removeAt(index);
                }

                @Override
                public void colClear() {
                    ArrayMap.this.clear();
                }

            };
        }
        return mCollections;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollections().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollections().getKeySet();
    }

    public boolean removeAllKeys(Collection<?> keys) {
        return MapCollections.removeAll(this, keys);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows once for the worst case; when incoming keys are already present, capacity ends
        // above the final size.
        ensureCapacity(size + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        return getCollections().getValues();
    }
}
