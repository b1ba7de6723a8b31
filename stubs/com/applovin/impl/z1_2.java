// Stand-in for an AppLovin SDK internal that the build renamed (its served version holds no member
// under this name): the mediation adapter initializer; b()
// is the step that initializes the adapters of a list. Nothing is initialized here.
package com.applovin.impl;

import java.util.List;

public class z1_2 {
    public static void b(z1_2 initializer, y1_2 settings, List<?> adapters) {
    }
}
