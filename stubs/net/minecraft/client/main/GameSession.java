// Stand-in host: the game that loads the mod, as NeoForge and Minecraft would, and runs the
// integrated server and the client in one process at 20 ticks a second. Not a Minecraft class.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.BufferBuilder;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.PayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import software.bernie.geckolib.GeckoLibClient;

public final class GameSession {
    public static final String PLAYER_NAME = "Dev";
    private static final double BASE_FOV = 70.0;
    private static GameSession current;

    private final Minecraft minecraft = Minecraft.getInstance();
    private final MinecraftServer server;
    private final EntityRenderDispatcher renderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private ServerPlayer serverPlayer;
    private long nextTick;
    private float cameraYaw;
    private float cameraPitch;
    private float cameraRoll;
    private double fov = BASE_FOV;
    private GuiGraphics lastGui;
    private Map<RenderType, BufferBuilder> lastFrame = Map.of();

    private GameSession() {
        this.server = new MinecraftServer();
    }

    /** The running game (loaded once per process: the game's registries are global). */
    public static synchronized GameSession start() {
        if (current != null) return current;
        ModLoader.loadMods(Dist.CLIENT);
        ModLoader.register();
        EntityAttributeCreationEvent attributes = ModLoader.postShared(new EntityAttributeCreationEvent());
        attributes.getAttributes().forEach(DefaultAttributes::put);
        ModLoader.postShared(new RegisterKeyMappingsEvent());
        ModLoader.postShared(new RegisterPayloadHandlersEvent());
        ModLoader.postEvent(FMLCommonSetupEvent::new);
        ModLoader.postEvent(FMLClientSetupEvent::new);
        // GeckoLib, a library mod, attaches its items' renderers as the client extensions are collected
        GeckoLibClient.registerClientExtensions(ModLoader.postShared(new RegisterClientExtensionsEvent()));
        BuiltInRegistries.CREATIVE_MODE_TAB.forEach(tab -> ModLoader.postEvent(() -> new BuildCreativeModeTabContentsEvent(tab)));

        GameSession session = new GameSession();
        PacketDistributor.setConnection(session::sendToServer);
        ServerLifecycleHooks.setCurrentServer(session.server);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(session.server));
        session.login(session.server.overworld(), new Vec3(0, 0, 0), null);
        session.nextTick = System.nanoTime();
        current = session;
        return session;
    }

    public MinecraftServer server() { return server; }
    public ServerPlayer serverPlayer() { return serverPlayer; }
    public LocalPlayer localPlayer() { return minecraft.player; }

    // the link between the two sides

    private void sendToServer(CustomPacketPayload payload) {
        ServerPlayer player = serverPlayer;
        PayloadRegistry.deliver(payload, false, new PayloadContext(player, server::execute, reason -> System.out.println("[disconnect] " + reason.getString())));
    }

    private void sendToClient(ServerPlayer target, Object packet) {
        // Packets for any other player are dropped, and of the rest only custom payloads and sound
        // packets reach the client; the game's client processes every clientbound packet it
        // receives.
        if (target != serverPlayer) return;
        if (packet instanceof CustomPacketPayload payload) {
            PayloadRegistry.deliver(payload, true, new PayloadContext(minecraft.player, minecraft::execute, reason -> System.out.println("[disconnect] " + reason.getString())));
        } else if (packet instanceof ClientboundSoundPacket sound) {
            minecraft.execute(() -> minecraft.getSoundManager().play(new SimpleSoundInstance(sound.getSound().value(), sound.getSource(),
                    sound.getVolume(), sound.getPitch(), SoundInstance.createUnseededRandom(), sound.getX(), sound.getY(), sound.getZ())));
        }
    }

    // players

    private void login(ServerLevel level, Vec3 pos, ServerPlayer saved) {
        ServerPlayer player = new ServerPlayer(server, level, PLAYER_NAME);
        if (saved != null) {
            // the same player: what the server saved at quit is loaded back, as from its player file
            player.setUUID(saved.getUUID());
            // Only the UUID and the persistent data carry over; the game's player file also
            // restores health, effects and inventory.
            player.getPersistentData().merge(saved.getPersistentData().copy());
        }
        player.connection = new ServerGamePacketListenerImpl(player, packet -> sendToClient(player, packet));
        player.moveTo(pos.x, pos.y, pos.z, 0f, 0f);
        player.setOnGround(true);
        level.addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
        this.serverPlayer = player;
        joinClient(level.dimension(), player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(minecraft.player));
    }

    /** A fresh client level and local player, as the client builds them on joining a level. */
    private void joinClient(ResourceKey<Level> dimension, ServerPlayer player) {
        minecraft.level = new ClientLevel(dimension);
        LocalPlayer local = new LocalPlayer(minecraft.level, PLAYER_NAME);
        local.setId(player.getId());
        local.setUUID(player.getUUID());
        local.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        local.setOnGround(player.onGround());
        minecraft.level.addFreshEntity(local);
        minecraft.player = local;
    }

    /** Quits: the player logs out on both sides. */
    public void logout() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(minecraft.player));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
        server.getPlayerList().getPlayers().remove(serverPlayer);
        serverPlayer.serverLevel().removeEntity(serverPlayer);
        server.tickServer();
    }

    /** Joins again after logout(), as the same player. */
    public void rejoin() {
        login(serverPlayer.serverLevel(), serverPlayer.position(), serverPlayer);
    }

    /** A dead player comes back at once, at the spawn point, as a new player object. */
    private void respawn() {
        ServerPlayer old = serverPlayer;
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, PLAYER_NAME);
        player.setId(old.getId());
        player.setUUID(old.getUUID());
        player.moveTo(0, 0, 0, 0f, 0f);
        player.setOnGround(true);
        old.serverLevel().removeEntity(old);
        old.remove(Entity.RemovalReason.KILLED);
        server.getPlayerList().getPlayers().set(server.getPlayerList().getPlayers().indexOf(old), player);
        level.addFreshEntity(player);
        this.serverPlayer = player;
        player.connection = new ServerGamePacketListenerImpl(player, packet -> sendToClient(player, packet));
        joinClient(level.dimension(), player);
        // The game follows the Clone event with a PlayerRespawnEvent; no respawn event is posted
        // here.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        System.out.println("[respawn] " + PLAYER_NAME + " respawned");
    }

    /** Moves the player to another level, as a portal does. */
    public void changeDimension(ResourceLocation id) {
        ResourceKey<Level> to = ResourceKey.create(Registries.DIMENSION, id);
        ServerLevel target = server.getLevel(to);
        if (target == null) {
            System.out.println("[error] no such dimension: " + id);
            return;
        }
        ServerPlayer player = serverPlayer;
        ResourceKey<Level> from = player.level().dimension();
        if (from.equals(to)) return;
        // The player keeps its coordinates in the target level; the game's portals instead place
        // it at the linked portal, with Nether travel scaling x and z by 8.
        player.serverLevel().removeEntity(player);
        target.addFreshEntity(player);
        joinClient(to, player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, to));
    }

    // what the user does

    public void command(String line) {
        server.execute(() -> server.getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), line));
    }

    public void setKey(String name, boolean down) {
        KeyMapping key = KeyMapping.get(name);
        if (key == null) System.out.println("[error] unknown key: " + name);
        else key.setDown(down);
    }

    public void look(float yaw, float pitch) {
        LocalPlayer player = minecraft.player;
        player.setYRot(yaw);
        player.setXRot(pitch);
        player.yRotO = player.getYRot();
        player.xRotO = player.getXRot();
    }

    /** Holds one of the item and right-clicks: the client uses it, then the server. */
    public void use(ResourceLocation id) {
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null) {
            System.out.println("[error] unknown item: " + id);
            return;
        }
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        item.use(minecraft.level, minecraft.player, InteractionHand.MAIN_HAND);
        ServerPlayer player = serverPlayer;
        server.execute(() -> {
            ItemStack stack = new ItemStack(item);
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            // The server uses a new single stack on each call rather than a held stack that
            // persists between uses; in the game, the client's use packet makes the server use the
            // stack its player already holds.
            var result = item.use(player.level(), player, InteractionHand.MAIN_HAND);
            System.out.println("[use] " + id + ": " + result.getResult().name().toLowerCase(Locale.ROOT) + ", " + stack.getCount() + " left");
        });
    }

    public void spawn(ResourceLocation id, Vec3 pos) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
        if (type == null) {
            System.out.println("[error] unknown entity type: " + id);
            return;
        }
        server.execute(() -> {
            Entity entity = type.create(serverPlayer.level());
            if (entity == null) {
                System.out.println("[error] cannot spawn " + id);
                return;
            }
            entity.moveTo(pos.x, pos.y, pos.z, 0f, 0f);
            serverPlayer.level().addFreshEntity(entity);
            System.out.println("[spawn] " + id + " #" + entity.getId() + " at " + entity.position());
        });
    }

    // time

    /** Lets the given number of ticks pass, 20 a second in real time. */
    public void waitTicks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            long sleep = nextTick - System.nanoTime();
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep / 1_000_000, (int) (sleep % 1_000_000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            nextTick = Math.max(nextTick, System.nanoTime() - 50_000_000L) + 50_000_000L;
            tick();
        }
    }

    private void tick() {
        // client
        minecraft.runAllTasks();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        minecraft.level.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        minecraft.getSoundManager().tick();
        // the local player's movement and input reach its server player
        LocalPlayer local = minecraft.player;
        ServerPlayer player = serverPlayer;
        double dy = local.getY() - player.getY();
        player.setPos(local.position());
        player.setYRot(local.getYRot());
        player.setXRot(local.getXRot());
        player.setDeltaMovement(local.getDeltaMovement());
        player.setShiftKeyDown(local.isShiftKeyDown());
        player.doCheckFallDamage(dy, local.onGround());
        // server
        server.tickServer();
        if (serverPlayer.isDeadOrDying() || serverPlayer.isRemoved()) respawn();
        mirror();
        render();
    }

    /** Server entities appear in the client level with the same id and UUID, and follow it. */
    private void mirror() {
        ClientLevel level = minecraft.level;
        ServerLevel source = server.getLevel(level.dimension());
        Set<Integer> seen = new HashSet<>();
        for (Entity entity : source.getAllEntities()) {
            if (entity.isRemoved()) continue;
            seen.add(entity.getId());
            Entity copy = level.getEntity(entity.getId());
            if (copy == null) {
                copy = entity.getType().create(level);
                if (copy == null) continue;
                copy.setId(entity.getId());
                copy.setUUID(entity.getUUID());
                copy.moveTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
                level.addFreshEntity(copy);
            }
            // Every synced data value is copied on every tick, whereas the game's server sends its
            // clients only the values that changed.
            copy.getEntityData().assignValues(entity.getEntityData().getAll());
            if (copy == minecraft.player) continue;
            copy.setPos(entity.position());
            copy.setYRot(entity.getYRot());
            copy.setXRot(entity.getXRot());
            copy.setDeltaMovement(entity.getDeltaMovement());
            copy.setOnGround(entity.onGround());
            copy.setShiftKeyDown(entity.isShiftKeyDown());
            if (copy instanceof LivingEntity living && entity instanceof LivingEntity original) {
                living.yBodyRot = original.yBodyRot;
            }
        }
        for (Entity copy : level.entitiesForRendering()) {
            if (copy != minecraft.player && !seen.contains(copy.getId())) {
                copy.discard();
                level.removeEntity(copy);
            }
        }
    }

    /** One frame: the camera, the viewport events, the frame and GUI events and each entity's renderer. */
    private void render() {
        Camera camera = minecraft.gameRenderer.getMainCamera();
        var type = minecraft.options.getCameraType();
        // The partial tick is fixed at 1.0 and one frame is drawn per tick; the game renders many
        // frames between ticks and interpolates by the elapsed fraction of the tick.
        camera.setup(minecraft.level, minecraft.player, !type.isFirstPerson(), type.isMirrored(), 1.0f);
        var angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera, 1.0, camera.getYRot(), camera.getXRot(), 0f));
        cameraYaw = angles.getYaw();
        cameraPitch = angles.getPitch();
        cameraRoll = angles.getRoll();
        // The base field of view is fixed at 70, the game's default, rather than read from the
        // options.
        fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(camera, 1.0, BASE_FOV, true)).getFOV();
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre(DeltaTracker.ONE));
        renderDispatcher.prepare(minecraft.level, camera, null);
        Vec3 cam = camera.getPosition();
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            // Every entity is drawn with full sky light and no block light, and none is culled;
            // the game looks up the light at each entity's position and skips entities outside the
            // view.
            renderDispatcher.render(entity, entity.getX() - cam.x, entity.getY() - cam.y, entity.getZ() - cam.z, entity.getYRot(), 1.0f,
                    new com.mojang.blaze3d.vertex.PoseStack(), renderBuffers.bufferSource(), LightTexture.pack(0, 15));
        }
        lastFrame = Map.copyOf(renderBuffers.bufferSource().buffers());
        renderBuffers.bufferSource().endBatch();
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Post(DeltaTracker.ONE));
        // The GUI is always 854 by 480, where the game uses the window size divided by the GUI
        // scale.
        GuiGraphics gui = new GuiGraphics(854, 480);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(gui, DeltaTracker.ONE));
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui, DeltaTracker.ONE));
        lastGui = gui;
    }

    // what the user sees

    public String describeCamera() {
        Camera camera = minecraft.gameRenderer.getMainCamera();
        Vec3 pos = camera.getPosition();
        StringBuilder out = new StringBuilder(String.format(Locale.ROOT,
                "[camera] type %s at (%.2f, %.2f, %.2f) yaw %.2f pitch %.2f roll %.2f fov %.2f",
                minecraft.options.getCameraType(), pos.x, pos.y, pos.z, cameraYaw, cameraPitch, cameraRoll, fov));
        if (lastGui != null) {
            for (GuiGraphics.Fill fill : lastGui.fills()) {
                out.append(String.format(Locale.ROOT, " fade rgb(%d, %d, %d) alpha %d", fill.red(), fill.green(), fill.blue(), fill.alpha()));
            }
        }
        return out.toString();
    }

    /** What the entity renderers put in the buffers during the last frame, by render type. */
    public Map<RenderType, BufferBuilder> lastFrame() {
        return lastFrame;
    }

    public String describeState() {
        StringBuilder out = new StringBuilder();
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) describe(out, "server", entity);
        }
        for (Entity entity : minecraft.level.entitiesForRendering()) describe(out, "client", entity);
        return out.toString();
    }

    private static void describe(StringBuilder out, String side, Entity e) {
        out.append(String.format(Locale.ROOT, "[state] %s #%d %s %s in %s at (%.2f, %.2f, %.2f) motion (%.2f, %.2f, %.2f) %s%s",
                side, e.getId(), e.getType(), e.getUUID(), e.level().dimension().location(), e.getX(), e.getY(), e.getZ(),
                e.getDeltaMovement().x, e.getDeltaMovement().y, e.getDeltaMovement().z,
                e.onGround() ? "on-ground" : "in-air", e.isCrouching() ? " crouching" : ""));
        if (e instanceof LivingEntity living) {
            out.append(String.format(Locale.ROOT, " health %.1f/%.1f effects %s", living.getHealth(), living.getMaxHealth(), living.getActiveEffects()));
        }
        out.append(" data ").append(e.getPersistentData()).append('\n');
    }
}
