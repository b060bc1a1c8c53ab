// Stand-in for the colour picker's renderer factory: gives the renderer of a wheel type.
package com.c.a.a;

public class c {
    public static com.c.a.b.c a(com.c.a.c_2.a_2 type) {
        return new com.c.a.b.c();
    }
}
