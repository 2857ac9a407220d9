package me.brasavia.verus.check.checks.payload;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;

@CheckInfo(type = CheckType.PAYLOAD, subType = "A", friendlyName = "Hacked Client", version = CheckVersion.RELEASE, logData = true, maxViolations = 1)
public class CustomPayloadA extends Check implements PacketHandler {
    public static byte[] stringKey;
    public static String[] strings;

    // Fills the string table, decoding each entry with the shared key.
    public static void initStrings() {
        strings = new String[(int) 6211771695095613394L ^ 0x79e];
        strings[(int) 4116785294915686546L ^ 0x50d8] = decodeString32("",
                "", stringKey);
        strings[0x561d ^ 0x563a] = decodeString33("",
                "", stringKey);
        strings[0x698c ^ (int) -3275966273296504424L] = decodeString34("",
                "", stringKey);
        strings[0x1861 ^ 0x184a] = decodeString35("",
                "", stringKey);
        strings[0x4cf0 ^ (int) -3366387511109595964L] = decodeString36("",
                "", stringKey);
        strings[0x53f2 ^ (int) -1298165715030748163L] = decodeString37("",
                "", stringKey);
        strings[0x4911 ^ (int) 6178277865084176692L] = decodeString38("",
                "", stringKey);
        strings[(int) 8181882728598238089L ^ 0x7390] = decodeString39("",
                "", stringKey);
        strings[0x2cb ^ 0x2c2] = decodeString40("",
                "", stringKey);
        strings[(int) 6394446562684073324L ^ 0x7556] = decodeString41("",
                "", stringKey);
        strings[(int) -1595409011333634359L ^ 0x66de] = decodeString42("",
                "", stringKey);
        strings[0x1ed6 ^ (int) 4457353378032262864L] = decodeString43("",
                "", stringKey);
        strings[0x3eb8 ^ (int) 5823805989282922118L] = decodeString44("",
                "", stringKey);
        strings[0x6125 ^ (int) -3186082443266334411L] = decodeString45("",
                "", stringKey);
        strings[0x3df8 ^ (int) -5060250435726590490L] = decodeString46("",
                "", stringKey);
        strings[0x1669 ^ (int) 4828008480151443021L] = decodeString47("",
                "", stringKey);
        strings[0x29cb ^ 0x29ed] = decodeString48("",
                "", stringKey);
        strings[(int) -5169364049816697532L ^ 0x454f] = decodeString49("",
                "", stringKey);
        strings[0x25a6 ^ 0x25aa] = decodeString50("",
                "", stringKey);
        strings[(int) 6974424944742515321L ^ 0x4266] = decodeString51("",
                "", stringKey);
        strings[0x7c3c ^ (int) -1116594916030383066L] = decodeString52("",
                "", stringKey);
        strings[0x257 ^ 0x215] = decodeString53("",
                "", stringKey);
        strings[0x64f9 ^ (int) -7217403377959803651L] = decodeString54("",
                "", stringKey);
        strings[(int) -8804821825977575826L ^ 0x167f] = decodeString55("",
                "", stringKey);
        strings[0x58b0 ^ (int) -1362559047303145300L] = decodeString56("",
                "", stringKey);
        strings[0x5ef3 ^ (int) -4758414058447675681L] = decodeString57("",
                "", stringKey);
        strings[0x12f9 ^ (int) 1920384709603365564L] = decodeString58("",
                "", stringKey);
        strings[0x1f3c ^ 0x1f21] = decodeString59("",
                "", stringKey);
        strings[(int) -5092334807795359570L ^ 0x2093] = decodeString60("",
                "", stringKey);
        strings[0x3ca3 ^ 0x3c91] = decodeString61("",
                "", stringKey);
        strings[(int) -6049949735542846183L ^ 0xd58] = decodeString62("",
                "", stringKey);
        strings[0x3044 ^ 0x3078] = decodeString63("",
                "", stringKey);
        strings[(int) -2685300101345156558L ^ 0x623f] = decodeString64("",
                "", stringKey);
        strings[(int) 5111359575886424434L ^ 0x6943] = decodeString65("",
                "", stringKey);
        strings[0x1fee ^ 0x1fc3] = decodeString66("",
                "", stringKey);
        strings[0x5aaa ^ 0x5abf] = decodeString67("",
                "", stringKey);
        strings[0x2a27 ^ 0x2a3c] = decodeString68("",
                "", stringKey);
        strings[0x6d83 ^ (int) -2792625162204189303L] = decodeString69("",
                "", stringKey);
        strings[0x4874 ^ 0x4844] = decodeString70("",
                "", stringKey);
        strings[0x24a1 ^ (int) 2758426244591658123L] = decodeString71("",
                "", stringKey);
        strings[(int) 4761047560594920067L ^ 0x12b5] = decodeString72("",
                "", stringKey);
        strings[(int) 7880961398396686883L ^ 0x122d] = decodeString73("",
                "", stringKey);
        strings[0x16db ^ 0x1690] = decodeString74("",
                "", stringKey);
        strings[0x5ca0 ^ 0x5ca5] = decodeString75("",
                "", stringKey);
        strings[(int) -8178510784133825149L ^ 0x7dba] = decodeString76("",
                "", stringKey);
        strings[(int) 156503767838099811L ^ 0x954] = decodeString77("",
                "", stringKey);
        strings[(int) -5935293663725736359L ^ 0x2e78] = decodeString78("",
                "", stringKey);
        strings[(int) 2590158857682562128L ^ 0x2c16] = decodeString79("",
                "", stringKey);
        strings[(int) 3271009412885539990L ^ 0x6ca5] = decodeString80("",
                "", stringKey);
        strings[(int) 1325070429555012105L ^ 0x320e] = decodeString81("",
                "", stringKey);
        strings[0x341c ^ 0x3423] = decodeString82("",
                "", stringKey);
        strings[0x648b ^ 0x64a4] = decodeString83("",
                "", stringKey);
        strings[0x4640 ^ 0x4641] = decodeString84("",
                "", stringKey);
        strings[0x1393 ^ (int) -7536136517358447701L] = decodeString85("",
                "", stringKey);
        strings[0x1558 ^ (int) 3343151192577414499L] = decodeString86("",
                "", stringKey);
        strings[0x42de ^ (int) -4073643078571769191L] = decodeString87("",
                "", stringKey);
        strings[0x2ef7 ^ 0x2ec2] = decodeString88("",
                "", stringKey);
        strings[0x268c ^ (int) -8913699070837512556L] = decodeString89("",
                "", stringKey);
        strings[0x25e9 ^ 0x25e9] = decodeString90("",
                "", stringKey);
        strings[(int) -2101328701076519234L ^ 0x4697] = decodeString91("",
                "", stringKey);
        strings[0x73fe ^ 0x73dc] = decodeString92("",
                "", stringKey);
        strings[(int) -8481661795067485444L ^ 0x22bc] = decodeString93("",
                "", stringKey);
        strings[0x3050 ^ 0x3019] = decodeString94("",
                "", stringKey);
        strings[(int) 1944684556527343192L ^ 0x161b] = decodeString95("",
                "", stringKey);
        strings[(int) -1108141110426836609L ^ 0x613b] = decodeString96("",
                "", stringKey);
        strings[(int) 4849366944492565277L ^ 0x3315] = decodeString97("",
                "", stringKey);
        strings[0x3824 ^ 0x3826] = decodeString98("", "",
                stringKey);
        strings[0x25 ^ 0x36] = decodeString99("",
                "", stringKey);
        strings[(int) -4360508591426237312L ^ 0xca0] = decodeString100("",
                "", stringKey);
        strings[0x4ca3 ^ (int) -4841955952653480800L] = decodeString101("",
                "", stringKey);
        strings[0x11d ^ 0x10b] = decodeString102("",
                "", stringKey);
        strings[(int) 4824249872666334831L ^ 0x1647] = decodeString103("",
                "", stringKey);
        strings[0x56a5 ^ (int) -2982590835561834874L] = decodeString104("",
                "", stringKey);
        strings[0x522e ^ (int) 3887482797778031164L] = decodeString105("",
                "", stringKey);
        strings[0x18fa ^ 0x18d4] = decodeString106("",
                "", stringKey);
        strings[0xf08 ^ 0xf40] = decodeString107("",
                "", stringKey);
    }
}
