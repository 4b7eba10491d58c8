// Stand-in for the Minecraft 1.21.4 client (intermediary names).
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** The window: a real GLFW window, without OpenGL. */
public class class_1041 {
    private final long handle;

    public class_1041() {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: is DISPLAY set?");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(854, 480, "Minecraft 1.21.4", 0, 0);
    }

    /** The GLFW handle. */
    public long method_4490() { return handle; }
}
