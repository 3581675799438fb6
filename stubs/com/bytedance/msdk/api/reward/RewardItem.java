// Stand-in for the outside GroMore mediation SDK: the reward a reward ad grants (its content is not read).
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
