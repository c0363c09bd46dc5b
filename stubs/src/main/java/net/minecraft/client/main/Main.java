// Stand-in for the game's client entry point: an example host that loads the mod as Forge does and drives it from standard input.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Main {
    private static final String MOD_CLASS = "codx.ET.forge.EnhancedTooltipsForge";

    private final Minecraft minecraft = Minecraft.getInstance();
    private final CommandDispatcher<CommandSourceStack> serverCommands = new CommandDispatcher<>();
    private final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
    private final ForgeLayeredDraw hud = new ForgeLayeredDraw();
    private ServerPlayer player;

    /**
     * Command-line arguments are ignored and input is read line by line from standard input,
     * unlike the game's entry point, which parses launch options and opens the game window.
     */
    public static void main(String[] args) throws Exception {
        Main host = new Main();
        host.buildWorld();
        host.loadMod();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                host.run(line.trim());
            }
        }
    }

    /**
     * A singleplayer world: the client's level with a sheep in front of the player and an oak log behind
     * it, the integrated server with its level, the player's server side and the loot tables, and a few
     * items to hover.
     */
    private void buildWorld() {
        MinecraftServer server = new MinecraftServer();
        player = new ServerPlayer(new ServerLevel(server, Level.OVERWORLD, new Biome(0.8F)));
        Level level = new Level(Level.OVERWORLD, new Biome(0.8F));
        Player localPlayer = new Player(level);
        localPlayer.setPos(0.5, 64.0, 0.5);
        localPlayer.setRot(0.0F, 20.0F);
        level.addFreshEntity(localPlayer);
        minecraft.level = level;
        minecraft.player = localPlayer;
        minecraft.singleplayerServer = server;

        EntityType<LivingEntity> sheepType = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace("sheep"),
                new EntityType<>("Sheep", (type, world) -> new LivingEntity(type, world, 8.0F), MobCategory.CREATURE, 0.9F, 1.3F));
        LivingEntity sheep = sheepType.create(level, EntitySpawnReason.COMMAND);
        sheep.setPos(0.5, 64.0, 4.5);
        level.addFreshEntity(sheep);
        level.setBlock(new BlockPos(0, 62, 8), Blocks.OAK_LOG.defaultBlockState());

        Item mutton = item("mutton", new Item(new Item.Properties().component(DataComponents.FOOD, new FoodProperties(2, 1.2F))));
        Item wool = item("white_wool", new BlockItem(register("white_wool", new Block(0.8F)), new Item.Properties()));
        Registry.register(server.reloadableRegistries().lootTables(), Identifier.withDefaultNamespace("entities/sheep"),
                new LootTable(List.of(new LootTable.Entry(mutton, 1.0F, 1, 2), new LootTable.Entry(wool, 1.0F, 1, 1))));
        item("sheep_spawn_egg", new SpawnEggItem(sheepType, new Item.Properties()));
        item("iron_pickaxe", new Item(new Item.Properties().durability(250)));
        item("iron_ore", new BlockItem(register("iron_ore", new Block(3.0F)), new Item.Properties()));
        ComposterBlock.COMPOSTABLES.put(item("wheat_seeds", new Item(new Item.Properties())), 0.3F);
        MobEffectInstance hunger = new MobEffectInstance(Holder.direct(new MobEffect("Hunger")), 600, 0);
        item("rotten_flesh", new Item(new Item.Properties().component(DataComponents.FOOD, new FoodProperties(4, 0.8F))
                .component(DataComponents.CONSUMABLE, new Consumable(List.of(new ApplyStatusEffectsConsumeEffect(List.of(hunger), 0.8F))))));
    }

    private static Item item(String path, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(path), item);
    }

    private static Block register(String path, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(path), block);
    }

    /** As Forge does: construct the @Mod class, then post the registration events. */
    private void loadMod() throws ReflectiveOperationException {
        // Forge finds @Mod classes by scanning mod files rather than by one fixed class name.
        Class<?> modClass = Class.forName(MOD_CLASS);
        System.out.println("Loading mod " + modClass.getAnnotation(Mod.class).value());
        FMLEnvironment.dist = Dist.CLIENT;
        modClass.getDeclaredConstructor().newInstance();
        // These events fire once here; Forge posts the command events each time a command tree is
        // built.
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(serverCommands));
        RegisterClientCommandsEvent.BUS.post(new RegisterClientCommandsEvent(clientCommands));
        AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(hud));
    }

    private void run(String line) {
        String[] words = line.split(" ");
        String rest = line.substring(words[0].length()).trim();
        if (line.startsWith("/")) {
            try {
                clientCommands.execute(line.substring(1), source(player));
            } catch (CommandSyntaxException notClient) {
                command(line.substring(1), source(player));
            }
        } else if (words[0].equals("server") || words[0].equals("console")) {
            command(rest.substring(1), source(words[0].equals("server") ? player : null));
        } else if (words[0].equals("click")) {
            click(rest);
        } else if (words[0].equals("drag") && minecraft.screen != null) {
            minecraft.screen.mouseDragged(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
        } else if (words[0].equals("esc")) {
            if (minecraft.screen != null && minecraft.screen.shouldCloseOnEsc()) {
                minecraft.screen.onClose();
            } else if (minecraft.screen == null) {
                // The game never leaves containerMenu null: closing a container sets it back to
                // the player's inventory menu.
                player.containerMenu = null;
            }
        } else if (words[0].equals("shift-click") && player.containerMenu != null) {
            player.containerMenu.clicked(Integer.parseInt(words[1]), 0, ClickType.QUICK_MOVE, player);
        } else if (words[0].equals("hover")) {
            hover(rest);
            return;
        } else if (words[0].equals("tick")) {
            // One client tick and one HUD frame per input; the game runs twenty client ticks a
            // second and draws the HUD every frame.
            TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
            hud.render(graphics, 1.0F);
            print("HUD", graphics);
            return;
        } else {
            System.out.println("  Unknown input; see the README for the commands.");
            return;
        }
        showState();
    }

    private CommandSourceStack source(ServerPlayer entity) {
        return new CommandSourceStack(entity, text -> System.out.println("  " + text));
    }

    private void command(String command, CommandSourceStack source) {
        try {
            serverCommands.execute(command, source);
        } catch (CommandSyntaxException e) {
            System.out.println("  " + e.getMessage());
        }
    }

    /** Presses the first visible widget whose label starts with the text; "label fraction" drags a slider. */
    private void click(String label) {
        if (minecraft.screen == null) {
            System.out.println("  No screen is open.");
            return;
        }
        Optional<AbstractWidget> widget = findWidget(label);
        int space = label.lastIndexOf(' ');
        if (widget.isEmpty() && space > 0 && findWidget(label.substring(0, space)).orElse(null) instanceof AbstractSliderButton slider) {
            slider.dragTo(Double.parseDouble(label.substring(space + 1)));
        } else if (widget.isPresent() && widget.get() instanceof Button button && button.active) {
            button.onPress();
        } else {
            System.out.println("  No active button starts with \"" + label + "\".");
        }
    }

    private Optional<AbstractWidget> findWidget(String label) {
        return minecraft.screen.children().stream()
                .filter(w -> w.visible && w.getMessage().getString().startsWith(label)).findFirst();
    }

    private void hover(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) {
            System.out.println("  Unknown item: " + id);
            return;
        }
        // The tooltip starts with the registry id, where the game's starts with the item's display
        // name.
        List<Component> tooltip = new ArrayList<>(List.of(Component.literal(BuiltInRegistries.ITEM.getKey(item).toString())));
        ItemTooltipEvent.BUS.post(new ItemTooltipEvent(new ItemStack(item), minecraft.player, tooltip));
        tooltip.forEach(text -> System.out.println("  " + text.getString()));
    }

    private void showState() {
        if (minecraft.screen != null) {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
            minecraft.screen.extractRenderState(graphics, 0, 0, 1.0F);
            print("Screen: " + minecraft.screen.getTitle().getString(), graphics);
        } else if (player.containerMenu != null) {
            System.out.println("== Menu: " + player.containerTitle.getString() + " ==");
            List<Slot> slots = player.containerMenu.slots;
            for (int i = 0; i < slots.size(); i++) {
                ItemStack stack = slots.get(i).getItem();
                Component name = stack.get(DataComponents.CUSTOM_NAME);
                if (name != null) {
                    ItemLore lore = stack.getOrDefault(DataComponents.LORE, new ItemLore(List.of()));
                    System.out.println("  [" + i + "] " + BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath() + " " + name.getString()
                            + " | " + String.join(" | ", lore.lines().stream().map(Component::getString).toList()));
                }
            }
        }
    }

    private static void print(String heading, GuiGraphicsExtractor graphics) {
        System.out.println("== " + heading + " ==");
        graphics.texts().forEach(text -> System.out.println("  " + text.text()));
    }
}
