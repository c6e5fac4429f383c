package net.dalnofen.rc.actions.combat.hitbox;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.utils.EntityUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Hitbox scanned once when init() is called; entries are axis-aligned boxes centred on their pos,
 * and every victim they catch gets the same ComboHit.
 */
public class ComboHitbox
{
	protected record HitboxEntry(Vec3 pos, double width, double height) {}
	/**
	 * Shared static registry; a hitbox stays listed only between init() and the end of its scan,
	 * so with the current flow it is removed in the same call.
	 */
	protected static final List<ComboHitbox> ALL_HITBOXES = new ArrayList<>();
	protected final Entity owner;
	protected final List<HitboxEntry> entries = new ArrayList<>();
	protected final ComboHit comboHit;
	
	public ComboHitbox(Entity owner, ComboHit comboHit)
	{
		this.owner = owner;
		this.comboHit = comboHit;
	}
	
	public ComboHitbox add(Vec3 pos, double width, double height)
	{
		this.entries.add(new HitboxEntry(pos, width, height));
		return this;
	}
	
	/**
	 * Entries must be added before init(), since the scan runs right away and later add() calls
	 * are never scanned.
	 */
	public void init()
	{
		ALL_HITBOXES.add(this);
		this.applyScan();
	}
	
	// Collects the entities inside the hitbox entries and applies the hit on them
	protected void applyScan()
	{
		// A null owner would throw in getEntities when fetching the level, so the hitbox is
		// unregistered and nothing is hit.
		if (Objects.isNull(this.owner)) // Should not happen but check just in case
		{
			this.remove();
			return;
		}
		
		// With no entries there is nothing to scan, and the hitbox is unregistered all the same.
		if (this.entries.isEmpty()) { this.remove(); return; } // No entries to scan
		List<Entity> victims = this.getEntities();
		if (!victims.isEmpty())
			this.applyOnEntityList(victims);
		// Runs whether or not anything was hit, so each registered hitbox is scanned and applied
		// at most once.
		this.remove();
	}
	
	protected void applyOnEntityList(List<Entity> victims)
	{
		this.comboHit.applyOnEntityList(victims);
	}
	
	protected List<Entity> getEntities()
	{
		List<Entity> entities = new ArrayList<Entity>();
		for (HitboxEntry entry : this.entries)
		{
			Level level = this.owner.level();
			
			// Width is used for both X and Z, so each box has a square footprint; e.g. width 2,
			// height 1 at (0,0,0) spans (-1,-0.5,-1) to (1,0.5,1).
			double hw = entry.width() * 0.5;
			double hh = entry.height() * 0.5;
			
			Vec3 pos0 = entry.pos().add(-hw, -hh, -hw); // From bottom left
			Vec3 pos1 = entry.pos().add(hw, hh, hw); // To top right
			
			entities.addAll(EntityUtils.getEntityInBetween(level, pos0, pos1));
		}
		// Filtering happens after all entries are collected, so overlapping boxes are filtered
		// once instead of per entry.
		entities.removeIf(e -> e == this.owner || !(e instanceof LivingEntity) || e instanceof StandEntity); // Remove owner, non living and stand entity
		// An entity inside several overlapping entries appears once, so it receives the hit only
		// once.
		entities = entities.stream().distinct().collect(Collectors.toList());
		return entities;
	}
	
	protected void remove()
	{
		ALL_HITBOXES.remove(this);
	}
	
	protected int getDefaultLifeTime()
	{
		return 0; // immediate, no timed activation
	}
	
	protected void showBox()
	{
		for (HitboxEntry entry : this.entries)
		{
			Level level = this.owner.level();
			if (level instanceof ServerLevel serverLevel)
			{
				double hw = entry.width() * 0.5;
				double hh = entry.height() * 0.5;
				this.drawBoxEdges(serverLevel, entry.pos().add(-hw, -hh, -hw), entry.pos().add(hw, hh, hw));
			}
		}
	}
	
	private void drawBoxEdges(ServerLevel level, Vec3 min, Vec3 max)
	{
		// Edges are sampled from min up to max in this step, so the far corner is only drawn when
		// the length is a multiple of 0.25.
		final double step = 0.25; // smaller = denser line
		
		final double x0 = min.x, y0 = min.y, z0 = min.z;
		final double x1 = max.x, y1 = max.y, z1 = max.z;
		
		final SimpleParticleType particleType = ParticleTypes.FLAME;
		
		// Edges parallel to X (vary x, fix y,z)
		for (double t = x0; t <= x1; t += step)
		{
			level.sendParticles(particleType, t, y0, z0, 1, 0.0, 0.0, 0.0, 0.0);
			level.sendParticles(particleType, t, y1, z0, 1, 0.0, 0.0, 0.0, 0.0);
			level.sendParticles(particleType, t, y0, z1, 1, 0.0, 0.0, 0.0, 0.0);
			level.sendParticles(particleType, t, y1, z1, 1, 0.0, 0.0, 0.0, 0.0);
		}
		
		// Edges parallel to Y (vary y, fix x,z)
		for (double t = y0; t <= y1; t += step)
		{
			level.sendParticles(particleType, x0, t, z0, 1, 0.0, 0.0, 0.0, 0.0);
			level.sendParticles(particleType, x1, t, z0, 1, 0.0, 0.0, 0.0, 0.0);
			level.sendParticles(particleType, x0, t, z1, 1, 0.0, 0.0, 0.0, 0.0);
			level.sendParticles(particleType, x1, t, z1, 1, 0.0, 0.0, 0.0, 0.0);
		}
		
		// Edges parallel to Z (vary z, fix x,y)
		for (double t = z0; t <= z1; t += step)
		{
			level.sendParticles(particleType, x0, y0, t, 1, 0.0, 0.0, 0.0, 0.0);
			level.sendParticles(particleType, x1, y0, t, 1, 0.0, 0.0, 0.0, 0.0);
			level.sendParticles(particleType, x0, y1, t, 1, 0.0, 0.0, 0.0, 0.0);
			level.sendParticles(particleType, x1, y1, t, 1, 0.0, 0.0, 0.0, 0.0);
		}
	}
}
