// Stand-in for Minecraft 26.1's integrated server: queued tasks run on its tick.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
