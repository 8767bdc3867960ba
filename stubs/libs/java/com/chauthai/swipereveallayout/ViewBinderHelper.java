// A small working stand-in for the SwipeRevealLayout library's ViewBinderHelper, written for this
// project; it is not the library itself. It keeps each row's open/closed state and drag lock by
// item id, so recycled SwipeRevealLayouts show the state of the item they are bound to.
package com.chauthai.swipereveallayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the library's helper, this has no saveStates, restoreStates, openLayout or unlockSwipe.
 * States last only as long as this object.
 */
public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private final Set<String> lockedIds = new HashSet<>();
    private boolean openOnlyOne;

    private final SwipeRevealLayout.DragStateListener dragStateListener = new SwipeRevealLayout.DragStateListener() {
        @Override
        public void onDragSettled(SwipeRevealLayout layout, boolean opened) {
            String id = idOf(layout);
            if (id == null) {
                return;
            }
            if (opened) {
                if (openOnlyOne) {
                    closeOthers(id);
                }
                openIds.add(id);
            } else {
                openIds.remove(id);
            }
        }
    };

    /** Binds the layout to the item id and restores that item's open state and drag lock. */
    public void bind(SwipeRevealLayout layout, String id) {
        // A recycled layout drops the id it was bound to before.
        layouts.values().removeAll(Collections.singleton(layout));
        layouts.put(id, layout);
        layout.setDragStateListener(dragStateListener);
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setLockDrag(lockedIds.contains(id));
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.close(true);
        }
    }

    /** Stops dragging for these item ids, now and whenever a layout is bound to them. */
    public void lockSwipe(String... ids) {
        for (String id : ids) {
            lockedIds.add(id);
            SwipeRevealLayout layout = layouts.get(id);
            if (layout != null) {
                layout.setLockDrag(true);
            }
        }
    }

    private void closeOthers(String id) {
        for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
            if (!entry.getKey().equals(id) && entry.getValue().isOpened()) {
                entry.getValue().close(true);
            }
        }
        openIds.clear();
    }

    private String idOf(SwipeRevealLayout layout) {
        for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
            if (entry.getValue() == layout) {
                return entry.getKey();
            }
        }
        return null;
    }
}
