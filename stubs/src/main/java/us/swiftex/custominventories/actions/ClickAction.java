package us.swiftex.custominventories.actions;

import org.bukkit.entity.Player;

/**
 * Stand-in for the custominventories ClickAction: what a click on an icon runs.
 */
public interface ClickAction {

    void execute(Player player);
}
