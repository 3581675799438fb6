// Stand-in for the outside GroMore mediation SDK: the GDT-specific request options (none matter to the plain
// ads). com.privitro.utils.AdSlotConfig.getGdtOption() returns one (new GMAdSlotGDTOption()).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
}
