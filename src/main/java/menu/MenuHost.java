package menu;

// Hosts menu items.
public interface MenuHost {
}
