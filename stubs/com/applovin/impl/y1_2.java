// Stand-in for an AppLovin SDK internal that the build renamed (its served version holds no member
// under this name): a mediation network's settings.
package com.applovin.impl;

public class y1_2 {
}
