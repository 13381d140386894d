/*
 * Builds data-binding objects for one layout, fragment_security, and converts between its tag
 * string and its resource id. getDataBinder maps a layout resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small internal number. It then requires the view's tag to match
 * the expected tag exactly before it constructs a FragmentSecurityBinding. getLayoutId runs the
 * opposite way, from tag to resource id, through InnerLayoutIdLookup. Static initializers fill
 * each table once, and after that the tables are only read.
 */
package com.pelterel.dataguard;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FragmentSecurityBinding;
import unnamed.StringUtils;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Must stay above zero: SparseIntArray.get returns 0 for a missing key, and getDataBinder treats
   * only positive values as known layouts.
   */
  private static final int LAYOUT_FRAGMENTSECURITY = 1;

  // Maps layout resource ids to this mapper's internal layout numbers.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelterel.dataguard.R.layout.fragment_security, LAYOUT_FRAGMENTSECURITY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // This is the only dependency mapper, so the list is sized to 1.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unrecognised layout id gives 0 here, which skips the tag check and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSECURITY: {
          // The match is exact. Any other tag, such as one with a different numeric suffix, throws
          // instead of returning null.
          if ("layout/fragment_security_0".equals(tag)) {
            return new FragmentSecurityBinding(component, view);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_security is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout, only views[0] is checked for a tag. Every path through this method ends
    // by returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has an entry, so any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_security_0", com.pelterel.dataguard.R.layout.fragment_security);
    }
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
