/*
 * Lookup tables a transition fills while capturing: captured values per View, plus Views indexed
 * by int view id, long item id and transition name. The map fields are final, but their contents
 * stay mutable.
 */
package app.transition.compat;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.SimpleArrayMap;
import androidx.collection.SparseArrayCompat;
import androidx.transition.TransitionValues;

/**
 * 缓存各 View 的过渡属性值
 */
public class TransitionViewValues {
  public final SimpleArrayMap<View, TransitionValues> viewValues = new SimpleArrayMap<>();
  public final SparseArray<View> idViews = new SparseArray<>();
  public final SparseArrayCompat<View> itemIdViews = new SparseArrayCompat<>();
  public final SimpleArrayMap<String, View> nameViews = new SimpleArrayMap<>();

}
