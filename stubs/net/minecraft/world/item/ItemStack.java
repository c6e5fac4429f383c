// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (the real game is not available here).
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Gives null for EMPTY here; Minecraft gives air for any empty stack.
     */
    public Item getItem() { return item; }
    public int getCount() { return count; }
    public boolean isEmpty() { return item == null || count <= 0; }

    public void shrink(int amount) {
        if (this != EMPTY) count -= amount;
    }

    @Override
    public String toString() { return count + " " + item; }
}
