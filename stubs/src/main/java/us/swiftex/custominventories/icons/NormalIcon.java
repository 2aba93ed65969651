package us.swiftex.custominventories.icons;

import java.util.ArrayList;
import java.util.List;

import us.swiftex.custominventories.actions.ClickAction;
import us.swiftex.custominventories.utils.CustomItem;

/**
 * Stand-in for the custominventories NormalIcon: an item and the actions a click on it runs.
 */
public class NormalIcon {

    private final CustomItem item;
    private final List<ClickAction> clickActions = new ArrayList<>();

    public NormalIcon(CustomItem item) {
        this.item = item;
    }

    public CustomItem getItem() {
        return item;
    }

    public void addClickAction(ClickAction clickAction) {
        clickActions.add(clickAction);
    }

    public List<ClickAction> getClickActions() {
        return clickActions;
    }
}
