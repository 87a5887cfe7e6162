// Stand-in for the maker's permission SDK: the answer to a permission request.
package com.vellalia.per;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean never);
}
