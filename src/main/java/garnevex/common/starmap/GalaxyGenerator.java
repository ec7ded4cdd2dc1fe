/*
 * Builds a whole galaxy from one seeded Random. It first makes one quadrant for each cell of an
 * edge × edge × edge grid spanning -1 to 1 on every axis. It then places each star in a random
 * quadrant, jittered inside that cell, and gives each star its planets. Every name, position and
 * stat is drawn from the same Random in a fixed order. Adding, removing or reordering any draw
 * therefore changes everything generated after it for the same seed.
 */
package garnevex.common.starmap;

import java.util.Random;

import garnevex.core.config.GarneVexConfig;

/**
 * Makes a galaxy from a seed: a cube of quadrants (the configured count per edge), a star count
 * between the configured minimum and maximum spread over them, and each star's planets between the
 * configured minimum and maximum. The same seed and config give the same galaxy.
 */
public class GalaxyGenerator {
    private static final String[] PREFIXES = {"Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Zeta", "Eta", "Theta", "Iota", "Kappa", "Sigma", "Omega"};
    private static final String[] SYLLABLES = {"ka", "ro", "ve", "tan", "li", "mor", "sa", "qu", "el", "dra", "xi", "nor", "ath", "pe", "zu", "ri"};
    private static final String[] SUFFIXES = {"Prime", "Major", "Minor", "Secundus", "Nova", "IX"};
    private static final String[] PLANET_NUMBERS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII"};
    private static final int[] STAR_COLORS = {0xFFB0A0, 0xFFD280, 0xFFF4E0, 0xFFFFFF, 0xCAD8FF, 0x9BB0FF};
    /** Planet types, as the byte a planet keeps. */
    private static final int PLANET_TYPES = 6;

    public Galaxy generateGalaxy(String name, int id, long seed) {
        Random random = new Random(seed);
        Galaxy galaxy = new Galaxy(name, id, seed);
        int edge = GarneVexConfig.STARMAP_QUADRANT_COUNT.get();
        // Edge length of one grid cell in galaxy units; for example, an edge of 4 gives 0.5, so
        // four cells span -1 to 1.
        float cell = 2F / edge;
        for (int i = 0; i < edge * edge * edge; i++) {
            // A prefix chance of 1 always adds a prefix, since nextDouble() is below 1, and a
            // suffix chance of 0 never adds a suffix. Every quadrant name is therefore "Prefix
            // Name".
            Quadrant quadrant = new Quadrant(randomName(random, 1, 0), i);
            // The flat index is split into x = i % edge, y = i / edge % edge and z = i / edge²;
            // for example, with an edge of 4, i = 22 gives (2, 1, 1), and x's centre is -1 + 0.5 ×
            // 2.5 = 0.25.
            quadrant.setPosition(-1 + cell * (i % edge + 0.5F), -1 + cell * (i / edge % edge + 0.5F), -1 + cell * (i / (edge * edge) + 0.5F), cell);
            galaxy.addQuadrant(quadrant);
        }
        int stars = between(random, GarneVexConfig.STARMAP_MIN_STARS.get(), GarneVexConfig.STARMAP_MAX_STARS.get());
        for (int i = 0; i < stars; i++) {
            // Picks a random grid index, the same number each quadrant was given as its id above,
            // so every cell is equally likely.
            Quadrant quadrant = galaxy.quadrant(random.nextInt(edge * edge * edge));
            // Star ids count up across the whole galaxy, not within each quadrant.
            Star star = new Star(randomName(random, GarneVexConfig.STARMAP_NAME_PREFIX_CHANCE.get(), GarneVexConfig.STARMAP_NAME_SUFFIX_CHANCE.get()), i);
            // Each offset lies in [-0.5, 0.5) × cell around the quadrant centre, so the star stays
            // inside its cell.
            star.setPosition(quadrant.getX() + (random.nextFloat() - 0.5F) * cell, quadrant.getY() + (random.nextFloat() - 0.5F) * cell,
                    quadrant.getZ() + (random.nextFloat() - 0.5F) * cell);
            // Size lies in [0.5, 2.0).
            star.setSize(0.5F + random.nextFloat() * 1.5F);
            star.setColor(STAR_COLORS[random.nextInt(STAR_COLORS.length)]);
            // The star is attached before its planets are made; planet names are built from the
            // star's name.
            quadrant.addStar(star);
            int planets = between(random, GarneVexConfig.STARMAP_MIN_PLANETS.get(), GarneVexConfig.STARMAP_MAX_PLANETS.get());
            for (int p = 0; p < planets; p++) {
                star.addPlanet(generatePlanet(random, star, p, planets));
            }
        }
        return galaxy;
    }

    private static Planet generatePlanet(Random random, Star star, int id, int count) {
        // The name is the star's name plus a numeral by index; for example, id 2 of a star named
        // "Kaveli" gives "Kaveli III".
        Planet planet = new Planet(star.getSpaceBodyName() + " " + PLANET_NUMBERS[id], id);
        planet.setType((byte) random.nextInt(PLANET_TYPES));
        planet.setSize(0.5F + random.nextFloat() * 1.5F);
        // Orbits grow outwards with the planet's number and never overlap.
        planet.setOrbit((id + 0.2F + random.nextFloat() * 0.6F) / count);
        // Building spaces range from 2 to 5 and fleet spaces from 2 to 6.
        planet.setBuildingSpaces(2 + random.nextInt(4));
        planet.setFleetSpaces(2 + random.nextInt(5));
        planet.setSeed(random.nextInt());
        return planet;
    }

    private static String randomName(Random random, double prefixChance, double suffixChance) {
        StringBuilder base = new StringBuilder();
        // Two or three syllables, so a base name has at least two syllables.
        int syllables = 2 + random.nextInt(2);
        for (int i = 0; i < syllables; i++) {
            base.append(SYLLABLES[random.nextInt(SYLLABLES.length)]);
        }
        // Only the first character is upper-cased; the rest stay lower case.
        String name = Character.toUpperCase(base.charAt(0)) + base.substring(1);
        if (random.nextDouble() < prefixChance) {
            name = PREFIXES[random.nextInt(PREFIXES.length)] + " " + name;
        }
        if (random.nextDouble() < suffixChance) {
            name = name + " " + SUFFIXES[random.nextInt(SUFFIXES.length)];
        }
        return name;
    }

    /** A whole number from min to max, both included; max below min gives min. */
    private static int between(Random random, int min, int max) {
        // With min 2 and max 5, nextInt(4) gives 0 to 3, so the result is 2 to 5. When max is at
        // or below min, no random number is drawn at all.
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }
}
