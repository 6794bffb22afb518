/*
 * Runs the plugin inside an in-process Server: each test may write config.yml keys into a
 * temporary plugins folder and then calls enable to build and start the plugin. It then sends
 * command lines, tab completions and events, and checks what the Player kept (messages, opened
 * view, main hand) and whether each event came back cancelled. setUp fills the chest and aims the
 * player at it 3 blocks away. enable must come before dispatch, fire or tabComplete, because
 * server is null until it runs.
 */
package me.nordevik.TContainers;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spigotmc.event.entity.EntityMountEvent;

class TContainersTest {
	/** Click viewing needs no item and no permission. */
	static final String FREE = "permission: ''\nspecial-item:\n  enabled: false\n";
	/**
	 * Compared exactly, colour codes included, against the reply to bad arguments.
	 */
	static final String ARGS = "§cWrong arguments. Type §d/tcontainers help§c.";
	/**
	 * JUnit gives each test a new empty directory, which becomes the plugins folder; the plugin's
	 * files are then expected under dir/TContainers.
	 */
	@TempDir
	File dir;
	/**
	 * Receives everything printed once setUp redirects System.out, so console replies and config
	 * warnings can be searched.
	 */
	ByteArrayOutputStream console = new ByteArrayOutputStream();
	Server server;
	Main main;
	Player p = new Player();
	Block chest = new Block(Material.CHEST);
	/**
	 * The chest block's own inventory, so slots filled here are what the plugin reads through the
	 * block.
	 */
	Inventory chestInv = ((Container) chest.getState()).getInventory();

	@BeforeEach
	void setUp() {
		System.setOut(new PrintStream(console, true));
		// Slot 0 holds 64 stone and slot 1 holds 3 diamonds; the open and chat tests depend on
		// both.
		chestInv.setItem(0, new ItemStack(Material.STONE, 64));
		chestInv.setItem(1, new ItemStack(Material.DIAMOND, 3));
		// Distance 3 counts as in range under the shipped settings; tests that set 6 expect the
		// chest to be out of reach.
		p.target = chest;
		p.distance = 3;
	}

	/** Enables the plugin with these config.yml keys, if any, over the shipped ones. */
	void enable(String config) throws Exception {
		// An empty string writes nothing, so the plugin starts from its shipped config.
		if(!config.isEmpty()) {
			new File(dir, "TContainers").mkdirs();
			Files.write(new File(dir, "TContainers/config.yml").toPath(), config.getBytes());
		}
		server = new Server(dir);
		main = (Main) server.load(getClass().getClassLoader());
	}

	/**
	 * True when a listener cancelled the event; the tests read a cancelled click as a view having
	 * opened.
	 */
	boolean fire(Event e) throws Exception {
		return server.callEvent(e);
	}

	PlayerInteractEvent click() {
		return new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, chest, EquipmentSlot.HAND);
	}

	String last() {
		return p.messages.get(p.messages.size() - 1);
	}

	@Test
	void enableWritesFilesAndCommandDisableRereadsThem() throws Exception {
		enable("");
		assertTrue(new File(dir, "TContainers/config.yml").exists());
		// Both files change on disk while the plugin runs, so the new values after disable show
		// that disabling reloads them.
		Files.write(new File(dir, "TContainers/locale.yml").toPath(), "received: changed".getBytes());
		Files.write(new File(dir, "TContainers/config.yml").toPath(), "open-range: 9".getBytes());
		server.disable();
		assertEquals("changed", main.getLocale().getString("received"));
		assertEquals(9, main.getConfig().getInt("open-range"));
		// config.yml now holds only open-range: 9, and the command must still answer.
		enable("");
		server.dispatch(p, "tc x");
		assertEquals(ARGS, last());
	}

	@Test
	void enableRewritesBadOutputAndSkipsUnknownBlacklistNames() throws Exception {
		// All three values are invalid: the console must name the bad names, and output must be
		// rewritten to gui in the saved file.
		enable("output: table\nitem-blacklist: [NOPE]\nspecial-item:\n  material: ROD\n");
		assertTrue(console.toString().contains("'NOPE'"));
		assertTrue(console.toString().contains("'ROD'"));
		assertEquals("gui", YamlConfiguration.loadConfiguration(new File(dir, "TContainers/config.yml")).getString("output"));
	}

	@Test
	void commandShowsPagesByPermissionAndRejectsOtherArguments() throws Exception {
		enable("");
		// With no arguments and no tcontainers.info, the help page comes back; index 1 is its
		// second line.
		server.dispatch(p, "tcont");
		assertEquals("§d/tcontainers help §f- opens this page", p.messages.get(1));
		server.dispatch(p, "containers info");
		assertEquals("§cYou have no permission to do that.", last());
		// An extra argument after open gets the same reply as an unknown subcommand.
		server.dispatch(p, "cont open x");
		assertEquals(ARGS, last());
		server.dispatch(p, "tc x");
		assertEquals(ARGS, last());
		p.permissions.add("tcontainers.info");
		server.dispatch(p, "tc");
		assertTrue(p.messages.contains("§fVersion: §d1.0"));
		server.dispatch(p, "tc help");
		assertTrue(p.messages.contains("§d/tcontainers info §f- plugin info"));
	}

	@Test
	void itemGoesToPlayersWithPermission() throws Exception {
		enable("");
		// The console holds every permission, so only the players-only check can refuse it.
		server.dispatch(server.getConsoleSender(), "tc item");
		assertTrue(console.toString().contains("Only players can do that."));
		server.dispatch(p, "tc item");
		assertEquals("§cYou have no permission to do that.", last());
		p.permissions.add("tcontainers.item");
		// The held stack must stay in slot 0, so the special item is expected in slot 1.
		p.getInventory().setItem(0, new ItemStack(Material.STONE, 5));
		server.dispatch(p, "tc item");
		assertEquals("§aYou received the special item.", last());
		assertEquals(new ItemStack(Material.STONE, 5), p.getInventory().getItemInMainHand());
		assertEquals("§6Container Viewer", p.getInventory().getItem(1).getItemMeta().getDisplayName());
	}

	@Test
	void modeTogglesClickViewing() throws Exception {
		enable(FREE);
		p.permissions.add("tcontainers.mode");
		server.dispatch(p, "tc mode");
		assertEquals("§fClick viewing: §dfalse", last());
		assertFalse(fire(click()));
		server.dispatch(p, "tc mode");
		assertEquals("§fClick viewing: §dtrue", last());
		assertTrue(fire(click()));
	}

	@Test
	void openShowsACopyOfTheContainerInRange() throws Exception {
		// The view shows amount 1 while the chest keeps 64, so the view is a separate copy.
		enable("show-stacks: false\n");
		p.permissions.add("tcontainers.open");
		server.dispatch(p, "tc open");
		assertEquals(new ItemStack(Material.STONE, 1), p.open.getItem(0));
		assertEquals(new ItemStack(Material.STONE, 64), chestInv.getItem(0));
		p.open = null;
		// At 6 blocks getTargetBlock gives air, hence the not-looking reply.
		p.distance = 6;
		server.dispatch(p, "tc open");
		assertEquals("§cYou are not looking at a container.", last());
		// A non-container block in reach adds no message, so the count stays at the one earlier
		// reply.
		p.target = new Block(Material.STONE);
		p.distance = 1;
		server.dispatch(p, "tc open");
		assertEquals(1, p.messages.size());
		assertNull(p.open);
	}

	@Test
	void openInChatListsStacksWithoutTheBlacklist() throws Exception {
		enable("output: chat\nitem-blacklist: [DIAMOND]\n");
		p.permissions.add("tcontainers.open");
		server.dispatch(p, "tc open");
		assertEquals(Arrays.asList("§f- 64 stone"), p.messages);
	}

	@Test
	void clickNeedsItemAndPermissionAndTakesTheItem() throws Exception {
		// The item alone fails without tcontainers.click; once allowed, the held amount drops to 0
		// and a click with the empty hand opens nothing.
		enable("take-item: true\n");
		p.permissions.add("tcontainers.item");
		server.dispatch(p, "tc item");
		assertFalse(fire(click()));
		p.permissions.add("tcontainers.click");
		assertTrue(fire(click()));
		assertEquals(0, p.getInventory().getItemInMainHand().getAmount());
		p.open = null;
		assertFalse(fire(click()));
		assertNull(p.open);
	}

	@Test
	void clickingTheAirReachesContainersInRange() throws Exception {
		enable(FREE);
		// Off-hand air clicks are ignored; a main-hand one reaches the chest at 3 blocks but not
		// at 6.
		assertFalse(fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null, EquipmentSlot.OFF_HAND)));
		assertTrue(fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null, EquipmentSlot.HAND)));
		p.distance = 6;
		assertFalse(fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null, EquipmentSlot.HAND)));
	}

	@Test
	void mainHandClickOnPlayerOrMinecartOpensIt() throws Exception {
		enable(FREE);
		assertTrue(fire(new PlayerInteractEntityEvent(p, new Player(), EquipmentSlot.HAND)));
		assertEquals(36, p.open.getSize());
		StorageMinecart cart = new StorageMinecart();
		assertFalse(fire(new PlayerInteractEntityEvent(p, cart, EquipmentSlot.OFF_HAND)));
		assertTrue(fire(new PlayerInteractEntityEvent(p, cart, EquipmentSlot.HAND)));
		// A storage minecart that is also Tameable must not open.
		class Tamed extends StorageMinecart implements Tameable {
		}
		assertFalse(fire(new PlayerInteractEntityEvent(p, new Tamed(), EquipmentSlot.HAND)));
	}

	@Test
	void mountingAStorageVehicleOpensItInstead() throws Exception {
		enable(FREE);
		assertTrue(fire(new EntityMountEvent(p, new StorageMinecart())));
		assertNotNull(p.open);
	}

	@Test
	void viewsAreReadOnlyOtherInventoriesAreNot() throws Exception {
		enable(FREE);
		fire(click());
		assertTrue(fire(new InventoryClickEvent(p.open)));
		assertTrue(fire(new InventoryDragEvent(p.open)));
		assertFalse(fire(new InventoryClickEvent(chestInv)));
	}

	@Test
	void tabCompletesTheFirstArgument() throws Exception {
		enable("");
		// Without tcontainers.info only item matches "i"; "tc " ends in an empty argument that
		// every subcommand matches.
		assertEquals(Arrays.asList("item"), server.tabComplete(p, "tc i"));
		p.permissions.add("tcontainers.info");
		assertEquals(Arrays.asList("info", "help", "mode", "item", "open"), server.tabComplete(p, "tc "));
		assertTrue(server.tabComplete(p, "tc open x").isEmpty());
	}
}
