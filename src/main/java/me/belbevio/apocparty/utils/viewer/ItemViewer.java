/*
 * Shows a list of icons as pages in chest inventories of 36 slots. The constructor fills the
 * inherited Paginator. getView builds one page on demand: icons in slots 0 to 26, a previous
 * button in 27, filler panes in 28 to 34 and a next button in 35. Each button's click action calls
 * getView for the neighbouring page, so a new inventory is built on every click.
 */
package me.belbevio.apocparty.utils.viewer;

import java.util.Arrays;
import java.util.List;

import me.belbevio.apocparty.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import us.swiftex.custominventories.actions.ClickAction;
import us.swiftex.custominventories.icons.NormalIcon;
import us.swiftex.custominventories.inventories.defaults.GlobalInventory;
import us.swiftex.custominventories.utils.CustomItem;

public class ItemViewer extends Paginator<NormalIcon> {

    public ItemViewer(List<NormalIcon> items) {
        // 27 items per page fill the top three rows exactly, so page contents never reach the
        // control row.
        super(27);

        this.addAll(items);
    }

    /**
     * When no later page exists the button gets no click action, so clicking it does nothing.
     */
    private NormalIcon getNext(final int page) {
        boolean haveNext = exist(page + 1);
        String name = haveNext ? "&aNext page" : "&cThere are no more pages";

        CustomItem customItem = new CustomItem(Material.STAINED_CLAY, 1, (short) 5);
        customItem.setName(name);
        NormalIcon icon = new NormalIcon(customItem);

        if (haveNext) {
            icon.addClickAction(new ClickAction() {
                @Override
                public void execute(final Player player) {
                    // exist was checked before attaching this action, so getView here does not
                    // return null.
                    player.openInventory(ItemViewer.this.getView(page + 1).getInventory());
                }
            });
        }

        return icon;
    }

    private NormalIcon getBefore(final int page) {
        boolean haveBefore = exist(page - 1);
        String name = haveBefore ? "&aPrevious page" : "&cThere are more no previous pages";

        CustomItem customItem = new CustomItem(Material.STAINED_CLAY, 1, (short) 14);
        customItem.setName(name);
        NormalIcon icon = new NormalIcon(customItem);

        if (haveBefore) {
            icon.addClickAction(new ClickAction() {
                @Override
                public void execute(final Player player) {
                    player.openInventory(ItemViewer.this.getView(page - 1).getInventory());
                }
            });
        }

        return icon;
    }

    public GlobalInventory getView(int page) {
        List<NormalIcon> items = getPage(page);
        // Out-of-range pages, including any page of an empty viewer, give null, which callers must
        // check before calling getInventory.
        if (items == null) {
            return null;
        }

        // The title shows a one-based number: page index 0 is titled "Page : 1".
        GlobalInventory customInventory = new GlobalInventory(String.format("&8Page : &6%s", page + 1),36);
        for (int i = 0; items.size() > i; i++) {
            customInventory.setIcon(i, items.get(i));
        }

        // One item is built per view and shared by all seven filler icons.
        CustomItem customItem = CustomItem.builder(Material.STAINED_GLASS_PANE, 1, (short) 3)
                .setName(Utils.getRandomColor() + "")
                .build();

        for (int i : Arrays.asList(28, 29, 30, 31, 32, 33, 34)) {
            customInventory.setIcon(i, new NormalIcon(customItem));
        }

        customInventory.setIcon(27, getBefore(page));
        customInventory.setIcon(35, getNext(page));

        return customInventory;
    }

}
