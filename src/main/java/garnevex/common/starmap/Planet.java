/*
 * Models one planet in the star map: a fixed build queue of item slots, the finished buildings and
 * fleet, a list of attackers, an owner, and base stats that the buildings modify. Each call to
 * update advances the queue, moving finished items into the fleet or buildings and messaging the
 * owner. Capacities and production figures come from folding every building's stat change over a
 * base value, so adding a building can change what else may be built. State is saved to NBT and
 * synced over a buffer, and markForUpdate with takeNeedsClientUpdate acts as a dirty flag for that
 * sync.
 */
package garnevex.common.starmap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import garnevex.common.item.ItemStarmapBuildable;
import garnevex.core.compat.NbtCompat;
import garnevex.core.config.GarneVexConfig;
import garnevex.registry.ItemRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Planet extends SpaceBody {
   /**
    * Every loop over the queue in update, NBT and buffer code runs to this count, so changing it
    * changes the saved Slot0 to Slot3 keys and the buffer layout.
    */
   public static final int SLOT_COUNT = 4;
   private Star star;
   private float size;
   private float orbit;
   private byte type;
   private UUID ownerUUID;
   /**
    * Build queue; empty slots hold the empty stack, never null, so loops can read every slot
    * without null checks.
    */
   private final NonNullList<ItemStack> inventory = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
   private final List<ItemStack> buildings = new ArrayList<>();
   private final List<ItemStack> fleet = new ArrayList<>();
   /**
    * Attackers are only stored, serialized and exposed here.
    */
   private final List<ItemStack> attackers = new ArrayList<>();
   private boolean homeworld;
   private boolean generated;
   private boolean needsClientUpdate;
   /**
    * Base capacity before building modifiers; the effective value comes from getBuildingSpaces.
    */
   private int buildingSpaces;
   private int fleetSpaces;
   private int seed;

   public Planet() {
   }

   public Planet(String name, int id) {
      super(name, id);
   }

   /**
    * Per slot, a buildable item whose build has started and that passes canBuild is moved once
    * ready; otherwise its build start is stamped with the current game time, so a blocked build
    * keeps restarting its timer each call.
    */
   public void update(Level level) {
      for (int i = 0; i < SLOT_COUNT; i++) {
         ItemStack item = this.inventory.get(i);
         if (item.m_41720_() instanceof ItemStarmapBuildable buildable) {
            // The log list is thrown away; only the yes or no answer matters here.
            if (getBuildStart(item) >= 0L && this.canBuild(buildable.getKind(), new ArrayList<>())) {
               if (buildable.isReadyToBuild(level, item)) {
                  // The owner is stamped before the item moves, so tell and later ownership checks
                  // on that item see the planet's owner.
                  if (this.ownerUUID != null) {
                     ItemStarmapBuildable.setOwner(item, this.ownerUUID);
                  }
                  if (buildable.getKind().ship) {
                     this.fleet.add(item);
                  } else {
                     this.buildings.add(item);
                  }
                  // Clearing the slot is what stops the same stack being added to the fleet or
                  // buildings again on the next update.
                  this.inventory.set(i, ItemStack.f_41583_);
                  this.tell(level, item, "alert.garnevex.starmap.on_build");
                  this.markForUpdate();
               }
            } else {
               ItemStarmapBuildable.setBuildStart(item, level.m_46467_());
               this.markForUpdate();
            }
         }
      }
   }

   private static long getBuildStart(ItemStack stack) {
      return ItemStarmapBuildable.getBuildStart(stack);
   }

   /**
    * Prefers the owner stored on the item and falls back to the planet owner; nothing is sent when
    * neither exists, when the level has no server, or when that player is not online. The
    * translated message gets the item name and planet name as arguments.
    */
   private void tell(Level level, ItemStack item, String message) {
      UUID owner = ItemStarmapBuildable.getOwner(item);
      if (owner == null) {
         owner = this.ownerUUID;
      }
      if (owner != null && level.m_7654_() != null) {
         ServerPlayer player = level.m_7654_().m_6846_().m_11259_(owner);
         if (player != null) {
            player.m_213846_(
               Component.m_237113_("[Matter Overdrive] ").m_130940_(ChatFormatting.GOLD).m_7220_(Component.m_237110_(message, new Object[]{item.m_41786_(), this.name}).m_130940_(ChatFormatting.RESET))
            );
         }
      }
   }

   public void onShipArrived(Level level, ItemStack shipItem) {
      this.tell(level, shipItem, "alert.garnevex.starmap.ship_arrive");
      // Only a colonizer can claim a planet, and only one with no owner and room for one more
      // building; for example, with 3 spaces and 3 buildings the ship stays in the fleet and
      // nothing changes.
      if (shipItem.m_41720_() instanceof ItemStarmapBuildable buildable && buildable.getKind() == Buildable.COLONIZER_SHIP) {
         UUID shipOwner = ItemStarmapBuildable.getOwner(shipItem);
         if (shipOwner != null && !this.hasOwner() && this.buildings.size() < this.getBuildingSpaces()) {
            ItemStack base = new ItemStack(ItemRegistry.BUILDING_BASE.get());
            ItemStarmapBuildable.setOwner(base, shipOwner);
            this.buildings.add(base);
            this.ownerUUID = shipOwner;
            // The colonizer is consumed by claiming the planet.
            this.fleet.remove(shipItem);
         }
      }
      this.markForUpdate();
   }

   /**
    * Checks run in order and the first failure adds one translation key to log and returns false.
    * Ships need fleet space, then a ship factory, then the kind's own test, which adds no key when
    * it fails. Buildings need space, then a base unless the kind is the base itself, then the
    * kind's own test.
    */
   public boolean canBuild(Buildable kind, List<String> log) {
      if (kind.ship) {
         if (this.fleet.size() >= this.getFleetSpaces()) {
            log.add("gui.garnevex.starmap.no_ship_space");
            return false;
         }
         if (!this.hasBuildingType("SHIP_FACTORY")) {
            log.add("gui.garnevex.starmap.no_ship_factory");
            return false;
         }
         return kind.canBuild(this);
      }
      if (this.buildings.size() >= this.getBuildingSpaces()) {
         log.add("gui.garnevex.starmap.no_building_space");
         return false;
      }
      if (kind != Buildable.BASE && !this.hasBuildingType("BASE")) {
         log.add("gui.garnevex.starmap.no_base");
         return false;
      }
      if (!kind.canBuild(this)) {
         log.add("gui.garnevex.starmap.has_base");
         return false;
      }
      return true;
   }

   /**
    * A hostile fleet is allowed only against an NPC owner or with starmap PvP enabled, and
    * capacity is not checked for it; friendly or unowned cases are limited by fleet space.
    */
   public boolean canAddShip(UUID fleet) {
      if (this.isHostileTo(fleet)) {
         return GalaxyServer.isNpc(this.ownerUUID) || GarneVexConfig.STARMAP_PVP.get();
      }
      return this.fleet.size() < this.getFleetSpaces();
   }

   public boolean isHostileTo(UUID fleet) {
      // An unowned planet, or a null fleet id, is never hostile.
      return this.hasOwner() && fleet != null && !this.ownerUUID.equals(fleet);
   }

   public List<ItemStack> getAttackers() {
      return this.attackers;
   }

   /**
    * Sums over both ships and buildings; stacks without a buildable kind add 0. With two ships of
    * defence 5 and a base of 10, the result is 20.
    */
   public int getDefence() {
      int total = 0;
      for (ItemStack item : this.fleet) {
         total += kind(item) == null ? 0 : kind(item).defence();
      }
      for (ItemStack item : this.buildings) {
         total += kind(item) == null ? 0 : kind(item).defence();
      }
      return total;
   }

   public int getAttack() {
      int total = 0;
      for (ItemStack item : this.fleet) {
         total += kind(item) == null ? 0 : kind(item).attack();
      }
      for (ItemStack item : this.buildings) {
         total += kind(item) == null ? 0 : kind(item).attack();
      }
      return total;
   }

   /**
    * Returns null for any item that is not a starmap buildable, which is why the totals above test
    * for null.
    */
   public static Buildable kind(ItemStack item) {
      return item.m_41720_() instanceof ItemStarmapBuildable buildable ? buildable.getKind() : null;
   }

   public boolean hasBuildingType(String type) {
      for (ItemStack buildingItem : this.buildings) {
         // Compares the kind's type string, so callers pass names such as SHIP_FACTORY or BASE.
         if (buildingItem.m_41720_() instanceof ItemStarmapBuildable buildable && buildable.getKind().type.equals(type)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Each building's changeStat receives the running amount and returns the new one, so the result
    * depends on building order whenever a change is not purely additive. A base of 3 building
    * spaces and one building adding 2 gives 5.
    */
   public float getStatChange(Buildable.PlanetStat stat, float initial) {
      float amount = initial;
      for (ItemStack buildingItem : this.buildings) {
         if (buildingItem.m_41720_() instanceof ItemStarmapBuildable buildable) {
            amount = buildable.getKind().changeStat(this, stat, amount);
         }
      }
      return amount;
   }

   public int getPopulation() {
      // The cast truncates toward zero, so 12.7 becomes 12.
      return (int) this.getStatChange(Buildable.PlanetStat.POPULATION_COUNT, 0.0F);
   }

   public int getPowerProduction() {
      return (int) this.getStatChange(Buildable.PlanetStat.ENERGY_PRODUCTION, 0.0F);
   }

   public float getMatterProduction() {
      return this.getStatChange(Buildable.PlanetStat.MATTER_PRODUCTION, 0.0F);
   }

   public float getHappiness() {
      return this.getStatChange(Buildable.PlanetStat.HAPPINESS, 0.0F);
   }

   @Override
   public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) {
      super.writeToNBT(tag, registries);
      // Registry-aware ops let item components encode against the world's registries; getOrThrow
      // throws if a stack cannot be encoded.
      RegistryOps<Tag> ops = RegistryOps.m_255058_(NbtOps.f_128958_, registries);
      for (int i = 0; i < SLOT_COUNT; i++) {
         // Empty slots are left out, and readFromNBT turns a missing key back into an empty slot.
         if (!this.inventory.get(i).m_41619_()) {
            tag.m_128365_("Slot" + i, ItemStack.f_41582_.encodeStart(ops, this.inventory.get(i)).getOrThrow(false, error -> {}));
         }
      }

      tag.m_128365_("Buildings", saveList(this.buildings, ops));
      tag.m_128365_("Fleet", saveList(this.fleet, ops));
      tag.m_128365_("Attackers", saveList(this.attackers, ops));
      // No Owner key is written for an unowned planet; reading treats a missing or empty value as
      // null.
      if (this.ownerUUID != null) {
         tag.m_128359_("Owner", this.ownerUUID.toString());
      }
      tag.m_128344_("Type", this.type);
      tag.m_128350_("Size", this.size);
      tag.m_128350_("Orbit", this.orbit);
      tag.m_128379_("Homeworld", this.homeworld);
      tag.m_128379_("Generated", this.generated);
      tag.m_128405_("BuildingSpaces", this.buildingSpaces);
      tag.m_128405_("FleetSpaces", this.fleetSpaces);
      tag.m_128405_("Seed", this.seed);
   }

   @Override
   public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries, GalaxyGenerator generator) {
      super.readFromNBT(tag, registries, generator);
      RegistryOps<Tag> ops = RegistryOps.m_255058_(NbtOps.f_128958_, registries);
      for (int i = 0; i < SLOT_COUNT; i++) {
         Tag slotNbt = tag.m_128423_("Slot" + i);
         this.inventory.set(i, slotNbt == null
            ? ItemStack.f_41583_
            : ItemStack.f_41582_.parse(ops, slotNbt).result().orElse(ItemStack.f_41583_));
      }
      loadList(NbtCompat.getListOrEmpty(tag, "Buildings"), this.buildings, ops);
      loadList(NbtCompat.getListOrEmpty(tag, "Fleet"), this.fleet, ops);
      loadList(NbtCompat.getListOrEmpty(tag, "Attackers"), this.attackers, ops);
      String owner = NbtCompat.getStringOr(tag, "Owner", "");
      // UUID.fromString throws IllegalArgumentException on a malformed string, which aborts the
      // rest of the load.
      this.ownerUUID = owner.isEmpty() ? null : UUID.fromString(owner);
      this.type = NbtCompat.getByteOr(tag, "Type", (byte) 0);
      // A missing Size defaults to 1.0 while the other fields default to zero or false.
      this.size = NbtCompat.getFloatOr(tag, "Size", 1.0F);
      this.orbit = NbtCompat.getFloatOr(tag, "Orbit", 0.0F);
      this.homeworld = NbtCompat.getBooleanOr(tag, "Homeworld", false);
      this.generated = NbtCompat.getBooleanOr(tag, "Generated", false);
      this.buildingSpaces = NbtCompat.getIntOr(tag, "BuildingSpaces", 0);
      this.fleetSpaces = NbtCompat.getIntOr(tag, "FleetSpaces", 0);
      this.seed = NbtCompat.getIntOr(tag, "Seed", 0);
   }

   /**
    * Empty stacks are skipped, so saved positions may not match positions in the live list.
    */
   private static ListTag saveList(List<ItemStack> stacks, RegistryOps<Tag> ops) {
      ListTag tagList = new ListTag();

      for (ItemStack stack : stacks) {
         if (!stack.m_41619_()) {
            tagList.add(ItemStack.f_41582_.encodeStart(ops, stack).getOrThrow(false, error -> {}));
         }
      }

      return tagList;
   }

   private static void loadList(ListTag tagList, List<ItemStack> stacks, RegistryOps<Tag> ops) {
      // Clearing first makes a repeated load replace contents instead of appending; entries that
      // fail to parse are dropped silently.
      stacks.clear();

      for (int i = 0; i < tagList.size(); i++) {
         ItemStack.f_41582_.parse(ops, tagList.get(i)).result().ifPresent(stacks::add);
      }
   }

   @Override
   public void writeToBuffer(FriendlyByteBuf buf) {
      super.writeToBuffer(buf);
      buf.writeByte(this.type);
      buf.writeFloat(this.size);
      buf.writeFloat(this.orbit);
      buf.writeBoolean(this.homeworld);
      buf.writeInt(this.buildingSpaces);
      buf.writeInt(this.fleetSpaces);
      buf.writeBoolean(this.ownerUUID != null);
      if (this.ownerUUID != null) {
         buf.m_130077_(this.ownerUUID);
      }

      // No count precedes the slots because both sides loop exactly SLOT_COUNT times.
      for (ItemStack stack : this.inventory) {
         buf.m_130055_(stack);
      }
      writeStacks(buf, this.buildings);
      writeStacks(buf, this.fleet);
      writeStacks(buf, this.attackers);
   }

   @Override
   public void readFromBuffer(FriendlyByteBuf buf) {
      super.readFromBuffer(buf);
      this.type = buf.readByte();
      this.size = buf.readFloat();
      this.orbit = buf.readFloat();
      this.homeworld = buf.readBoolean();
      this.buildingSpaces = buf.readInt();
      this.fleetSpaces = buf.readInt();
      this.ownerUUID = buf.readBoolean() ? buf.m_130259_() : null;

      for (int i = 0; i < SLOT_COUNT; i++) {
         this.inventory.set(i, buf.m_130267_());
      }
      readStacks(buf, this.buildings);
      readStacks(buf, this.fleet);
      readStacks(buf, this.attackers);
   }

   private static void writeStacks(FriendlyByteBuf buf, List<ItemStack> stacks) {
      // The count goes first so readStacks knows how many stacks follow.
      buf.m_130130_(stacks.size());
      for (ItemStack stack : stacks) {
         buf.m_130055_(stack);
      }
   }

   private static void readStacks(FriendlyByteBuf buf, List<ItemStack> stacks) {
      // Clearing first keeps a resync from duplicating stacks.
      stacks.clear();
      int count = buf.m_130242_();
      for (int i = 0; i < count; i++) {
         stacks.add(buf.m_130267_());
      }
   }

   public void markForUpdate() {
      this.needsClientUpdate = true;
   }

   /**
    * Reading also clears the flag, so a second call returns false until markForUpdate runs again.
    */
   public boolean takeNeedsClientUpdate() {
      boolean needs = this.needsClientUpdate;
      this.needsClientUpdate = false;
      return needs;
   }

   @Override
   public SpaceBody getParent() {
      // Null until setStar is called.
      return this.star;
   }

   public Star getStar() {
      return this.star;
   }

   public void setStar(Star star) {
      this.star = star;
   }

   public float getSize() {
      return this.size;
   }

   public void setSize(float size) {
      this.size = size;
   }

   public float getOrbit() {
      return this.orbit;
   }
   public void setOrbit(float orbit) {
      this.orbit = orbit;
   }

   public byte getType() {
      return this.type;
   }

   public void setType(byte type) {
      this.type = type;
   }

   public boolean hasOwner() {
      return this.ownerUUID != null;
   }

   public UUID getOwnerUUID() {
      return this.ownerUUID;
   }

   public void setOwnerUUID(UUID ownerUUID) {
      this.ownerUUID = ownerUUID;
   }

   public boolean isHomeworld() {
      return this.homeworld;
   }

   public void setHomeworld(boolean homeworld) {
      this.homeworld = homeworld;
   }

   public boolean isGenerated() {
      return this.generated;
   }

   public int getSeed() {
      return this.seed;
   }

   public void setSeed(int seed) {
      this.seed = seed;
   }

   public int getBuildingSpaces() {
      // The stored base value passed through every building's BUILDINGS_SIZE change, then
      // truncated.
      return (int) this.getStatChange(Buildable.PlanetStat.BUILDINGS_SIZE, this.buildingSpaces);
   }
   public void setBuildingSpaces(int buildingSpaces) {
      this.buildingSpaces = buildingSpaces;
   }

   public int getFleetSpaces() {
      // Same fold as building spaces, using FLEET_SIZE on the base fleet value.
      return (int) this.getStatChange(Buildable.PlanetStat.FLEET_SIZE, this.fleetSpaces);
   }
   public void setFleetSpaces(int fleetSpaces) {
      this.fleetSpaces = fleetSpaces;
   }

   /**
    * The lists returned by these getters are live; changes made through them do not call
    * markForUpdate.
    */
   public NonNullList<ItemStack> getInventory() {
      return this.inventory;
   }

   public List<ItemStack> getBuildings() {
      return this.buildings;
   }

   public List<ItemStack> getFleet() {
      return this.fleet;
   }

   /**
    * addBuilding and addShip neither check capacity nor mark the planet for update.
    */
   public void addBuilding(ItemStack building) {
      this.buildings.add(building);
   }

   public void addShip(ItemStack ship) {
      this.fleet.add(ship);
   }
}
