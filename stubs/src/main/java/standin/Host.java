// Stand-in for the game and its mod loader: loads the mod, runs the world and plays a player's actions.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    // In the order of their registry events.
    private static final List<Registry<?>> REGISTRIES = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
            BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB);
    private static Host instance;
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final Map<String, ModContainer> mods = new LinkedHashMap<>();
    public final List<IModPlugin> jeiPlugins = new ArrayList<>();
    public final Jei jei = new Jei();
    public final Minecraft client = Minecraft.getInstance();
    public final MinecraftServer server;
    public final ServerLevel level;
    private final Map<BlockEntityType<?>, BlockEntityRenderer<BlockEntity, BlockEntityRenderState>> renderers = new HashMap<>();
    private final Map<BlockPos, BlockEntityRenderState> renderStates = new HashMap<>();

    // Loads the mod once per JVM from its classes folder or jar (setting instacrop.mod).
    public static synchronized Host boot() {
        if (instance == null) {
            try {
                instance = new Host(Path.of(System.getProperty("instacrop.mod", "target/classes")));
            } catch (Exception e) {
                throw new IllegalStateException("The mod failed to load", e);
            }
        }
        return instance;
    }

    private Host(Path location) throws Exception {
        Path root = Files.isDirectory(location) ? location : FileSystems.newFileSystem(location).getPath("/");
        Items.AIR.asItem(); // the vanilla blocks and items register before any mod's
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.toList()) {
                String name = root.relativize(file).toString().replace('\\', '/');
                if (name.endsWith(".class") && !name.endsWith("module-info.class")) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Host.class.getClassLoader()));
                }
            }
        }
        // Common @Mod classes are built before the client-only ones.
        classes.sort(Comparator.comparing(type -> type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).dist().length == 1));
        for (Class<?> type : classes) {
            // Every @Mod class is constructed whatever dist it names; FML skips those not made for
            // the running side.
            if (type.isAnnotationPresent(Mod.class)) construct(type);
            // All static @SubscribeEvent methods subscribe regardless of the annotation's side or
            // mod id, which FML checks before registering.
            if (type.isAnnotationPresent(EventBusSubscriber.class)) subscribe(type);
            if (type.isAnnotationPresent(JeiPlugin.class)) jeiPlugins.add((IModPlugin) type.getDeclaredConstructor().newInstance());
        }
        // Only these five registries get a RegisterEvent, whereas the loader posts one for every
        // registry.
        for (Registry<?> registry : REGISTRIES) modBus.post(new RegisterEvent(registry));
        RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
        capabilities.registerBlockEntity(Capabilities.Item.BLOCK, ChestBlockEntity.TYPE, (chest, side) -> chest.items);
        modBus.post(capabilities);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        server = new MinecraftServer(root, Long.getLong("instacrop.seed", 0));
        level = server.overworld();
        level.client = new Level(true, 0);
        server.reloadResources();
    }

    private void construct(Class<?> modClass) throws ReflectiveOperationException {
        String modId = modClass.getAnnotation(Mod.class).value();
        Language.NAMESPACES.add(modId);
        ModContainer container = mods.computeIfAbsent(modId, id -> new ModContainer(id));
        Constructor<?> constructor = modClass.getConstructors()[0];
        // Any parameter other than IEventBus or ModContainer gets Dist.CLIENT, so this stub always
        // runs mods as a client.
        constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                .map(type -> type == IEventBus.class ? modBus : type == ModContainer.class ? container : Dist.CLIENT).toArray());
    }

    // Each static @SubscribeEvent method listens on the mod bus for mod-bus events, on the game bus otherwise.
    @SuppressWarnings("unchecked")
    private void subscribe(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            method.setAccessible(true);
            Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
            (IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS).addListener(type, event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    // A player joins: the server syncs its data to the player, then JEI starts on the client.
    public ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(level);
        client.player = new Player(level.client);
        server.join(player);
        jei.start(jeiPlugins);
        return player;
    }

    public void leave(ServerPlayer player) {
        server.getPlayerList().getPlayers().remove(player);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        jei.stop(jeiPlugins);
        client.player = null;
        client.setScreen(null);
    }

    public void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) level.tick();
    }

    // Places the block of the block item in the player's main hand.
    public void place(Player player, BlockPos pos) {
        ItemStack hand = player.getMainHandItem();
        // Sets the state directly, skipping the canPlace checks, setPlacedBy call and sounds of
        // the game's BlockItem.place.
        level.setBlock(pos, ((BlockItem) hand.getItem()).getBlock().getStateForPlacement(new BlockPlaceContext(level, player, pos)), 3);
        hand.shrink(1);
    }

    // Right-click: sneaking with an item uses the item alone; otherwise the block, then the item if the block passed.
    public InteractionResult use(Player player, BlockPos pos) {
        ItemStack hand = player.getMainHandItem();
        UseOnContext context = new UseOnContext(level, player, pos);
        if (player.isShiftKeyDown() && !hand.isEmpty()) return hand.getItem().useOn(context);
        // The game first tries the block's useItemOn with the held item; this goes straight to
        // useWithoutItem.
        InteractionResult result = level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos, Direction.UP));
        return result == InteractionResult.PASS && !hand.isEmpty() ? hand.getItem().useOn(context) : result;
    }

    // Shift-click on a slot of the open menu, repeated until nothing moves.
    public void quickMove(Player player, int slot) {
        // The game also stops once the slot stops holding the same item as the moved stack; this
        // loop stops only on an empty result.
        while (!player.containerMenu.quickMoveStack(player, slot).isEmpty()) {}
    }

    public void destroy(BlockPos pos) {
        // Only swaps in air: no drops or player break hooks, unlike the game's block breaking.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    // Draws the client's copy of a block entity with its registered renderer, keeping its render state between frames.
    @SuppressWarnings("unchecked")
    public List<SubmitNodeCollector.Submitted> render(BlockPos pos) {
        BlockEntity blockEntity = level.client.getBlockEntity(pos);
        BlockEntityRenderer<BlockEntity, BlockEntityRenderState> renderer = renderers.computeIfAbsent(blockEntity.getType(), type ->
                ((BlockEntityRendererProvider<BlockEntity, BlockEntityRenderState>) client.blockEntityRenderers.get(type))
                        .create(new BlockEntityRendererProvider.Context(new BlockModelResolver())));
        BlockEntityRenderState state = renderStates.computeIfAbsent(pos, key -> renderer.createRenderState());
        // Partial tick 0, camera at the origin and no breaking overlay; the game passes the
        // frame's real values.
        renderer.extractRenderState(blockEntity, state, 0, Vec3.ZERO, null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return collector.submitted;
    }

    public GuiGraphicsExtractor drawScreen() {
        Screen screen = client.screen;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_ARGB));
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics;
    }

    public List<String> tooltip(ItemStack stack) {
        List<String> lines = new ArrayList<>();
        // Collects only the item's appendHoverText lines; the game's full tooltip also begins with
        // the name and adds component lines.
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, line -> lines.add(line.getString()), TooltipFlag.NORMAL);
        return lines;
    }

    // The mod list's config button.
    public Screen openModConfig(String modId) {
        ModContainer mod = mods.get(modId);
        return mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null);
    }

    // Loads the mod as the game would and prints what it registered and loaded.
    public static void main(String[] args) {
        Host host = boot();
        System.out.println("Mods " + host.mods.keySet() + ", JEI plugins " + host.jeiPlugins.size());
        String[] kinds = {"block", "item", "block entity type", "menu", "creative tab"};
        for (int kind = 0; kind < kinds.length; kind++) {
            for (Object entry : REGISTRIES.get(kind)) {
                Object id = key(REGISTRIES.get(kind), entry);
                if (!id.toString().startsWith("minecraft:")) System.out.println("Registered " + kinds[kind] + " " + id);
            }
        }
        System.out.println("Item capability for " + Capabilities.Item.BLOCK.registeredTypes().stream()
                .map(type -> key(BuiltInRegistries.BLOCK_ENTITY_TYPE, type) + " on " + type.getValidBlocks()).toList());
        System.out.println("Payloads " + PayloadRegistrar.REGISTRATIONS.keySet() + ", menu screens " + host.client.menuScreens.size()
                + ", block entity renderers " + host.client.blockEntityRenderers.size());
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("Tab \"" + tab.getDisplayName() + "\", icon " + tab.getIconItem() + ": " + tab.getDisplayItems());
        }
        for (String modId : host.mods.keySet()) System.out.println("Config screen of " + modId + ": " + host.openModConfig(modId).getClass().getSimpleName());
        host.leave(host.join());
        System.out.println("JEI categories " + host.jei.categories.values().stream().map(category -> category.getTitle().getString()).toList());
    }

    @SuppressWarnings("unchecked")
    private static <T> Object key(Registry<T> registry, Object entry) {
        return registry.getKey((T) entry);
    }
}
