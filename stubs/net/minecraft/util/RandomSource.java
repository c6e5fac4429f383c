// Stand-in for Minecraft's net.minecraft.util.RandomSource (the real game is not available here).
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers (backed here by java.util.Random). */
public interface RandomSource {
    static RandomSource create() {
        return new JavaRandom(new Random().nextLong() ^ System.nanoTime());
    }

    static RandomSource create(long seed) {
        return new JavaRandom(seed);
    }

    RandomSource fork();

    void setSeed(long seed);

    int nextInt();

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    default int nextInt(int origin, int bound) {
        if (origin >= bound) throw new IllegalArgumentException("bound - origin is non positive");
        return origin + nextInt(bound - origin);
    }

    default int nextIntBetweenInclusive(int min, int max) {
        return nextInt(max - min + 1) + min;
    }

    final class JavaRandom implements RandomSource {
        private final Random random;

        public JavaRandom(long seed) {
            // Backed by java.util.Random, which allows draws from several threads, while the
            // game's default random source throws when two threads use it at once.
            this.random = new Random(seed);
        }

        @Override public RandomSource fork() { return new JavaRandom(random.nextLong()); }
        @Override public void setSeed(long seed) { random.setSeed(seed); }
        @Override public int nextInt() { return random.nextInt(); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public long nextLong() { return random.nextLong(); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
