package me.brasavia.verus.type.custom.checks.scaffold;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.check.annotation.CheckInfo;
import me.brasavia.verus.check.type.CheckType;
import me.brasavia.verus.check.version.CheckVersion;
import me.brasavia.verus.compat.api.PacketHandler;
import me.brasavia.verus.compat.api.wrapper.BlockPosition;
import me.brasavia.verus.compat.packets.VPacketPlayInBlockPlace;

@CheckInfo(
        type = CheckType.SCAFFOLD,
        subType = "H",
        friendlyName = "Scaffold",
        version = CheckVersion.RELEASE,
        schem = true,
        minViolations = -1.5,
        maxViolations = 10
)
public class ScaffoldH extends Check implements PacketHandler {

    public static String[] sv;

    @Override
    public void handle(VPacketPlayInBlockPlace packet) {
        final BlockPosition position = packetPosition(packet);

        if (getXA(position) != -1
            && (getYA(position) != 255
            || getZA(position) != -1)
            && getFaceA(position) != -1) {
            int index = getIndexA(packet);
            if (index < 0
                || index > 6) {
                flagA(
                    this,
                    sv == null ? null : toStringA(appendIntA(appendStringA(new StringBuilder(), sv[2]), index))
                );
            }
        } else if (getXB(position) == -1
            && (getYB(position) == 255
            || getZB(position) == -1)
            && getFaceB(position) == -1) {
            int index = getIndex(packet);
            if (index >= 0
                && index <= 6) {
                flagB(
                    this,
                    sv == null ? null : toStringB(appendIntB(appendStringB(new StringBuilder(), sv[3]), index))
                );
            }
        }
    }

    public static byte[] kv;

    static {
        try {
            linkInitKey();
            linkInitStrings();
        } catch (LinkageError | RuntimeException hidden) {
            // the hidden strings can't be decoded here: the table stays unfilled
        }
    }
    public static Object findHandle(Object kind,Object lookup,Object owner,Object name,Object type,Object caller) throws IllegalAccessException,NoSuchMethodException{
        return ((Integer)kind)==0x8?((MethodHandles.Lookup)lookup).findStatic((Class)owner,(String)name,(MethodType)type):((Integer)kind)==0x28d7?((MethodHandles.Lookup)lookup).findVirtual((Class)owner,(String)name,(MethodType)type):((MethodHandles.Lookup)lookup).findSpecial((Class)owner,(String)name,(MethodType)type,(Class)caller);
    }
    // Bootstrap for the linked call sites: decodes the site description and binds the target method.
    public static Object dzx(Object lookup,Object encoded,Object type) throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException{
        StringBuilder builder=new StringBuilder();
        for(int i=0;i<((String)encoded).length();i+=2){
            builder.append((char)Integer.parseInt(((String)encoded).substring(i,Math.min(i+2,((String)encoded).length())),16));
        }
        byte[] decoded=Base64.getDecoder().decode(builder.toString());
        byte[] plain=new byte[decoded.length];
        // XOR key for the site descriptions (placeholder bytes)
        byte[] key=new byte[16];
        for(int i=0;i<decoded.length;i++){
            byte b=key[i%key.length];
            plain[i]=(byte)(decoded[i]^b);
        }
        Object[] parts=new Object[6];
        System.arraycopy(new String(plain).split("CtfVwEL7",4),0,parts,0,4);
        parts[4]=lookup;
        parts[5]=type;
        return toConstantCallSite(resolveHandle(parts));
    }
    public static String bqd(String encoded, String password, byte[] iv) throws UnsupportedEncodingException{
        byte[] data=decodeBytes(base64Decoder(),encoded);
        // salt (placeholder bytes)
        byte[] salt=new byte[16];
        byte[] cipherText=new byte[data.length-32];
        copyBytesA(data,0,salt,0,16);
        copyBytesB(data,32,cipherText,0,data.length-32);
        PBEKeySpec spec=new PBEKeySpec(toCharArray(password),salt,115,256);
        byte[] keyBytes=getEncodedKey(generateKey(keyFactory("PBKDF2WithHmacSHA1"),spec));
        SecretKeySpec keySpec=new SecretKeySpec(keyBytes,"AES");
        Cipher aes=cipher("AES/CBC/PKCS5Padding");
        initCipher(aes,2,keySpec,new IvParameterSpec(iv));
        byte[] result=doFinal(aes,cipherText);
        String text=new String(result,"UTF-8");
        return text;
    }
    public static Object toConstantCallSite(Object handle){
        return new ConstantCallSite((MethodHandle)handle);
    }
    public static void bqe(){
        ScaffoldH.sv=new String[4];
        ScaffoldH.sv[2]=ScaffoldH.decryptEntryA("sjqQH/FQz06qYITKHoQF1YjJoDvnTmtXaKt5cUElhCJ9l8HJMDwXR9gITnhsEkBO","\ufffdu\ufffd1l",ScaffoldH.kv);
        ScaffoldH.sv[3]=ScaffoldH.decryptEntryB("AEBU30omeDYyMsoODXwcQojJoDvnTmtXaKt5cUElhCKQ5UF85wTZqMJhIUBP/Oyu","\ufffdH\ufffd*\ufffdF",ScaffoldH.kv);
        ScaffoldH.sv[1]=ScaffoldH.decryptEntryC("rqyC4nRJUV7r8QR5Pz5MI4jJoDvnTmtXaKt5cUElhCLSy3DWdqbny31YjnvgYf8Z","\ufffd\ufffdS^\ufffd\ufffd",ScaffoldH.kv);
        ScaffoldH.sv[0]=ScaffoldH.decryptEntryD("8St0YkTYUWose/fhVksmjYjJoDvnTmtXaKt5cUElhCJRt8diugY2ejMJWQMSmILE","\ufffd\u0013)\u001e\u0011\u000b",ScaffoldH.kv);
    }
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException{
        try{
            return (((MethodHandle)findHandle(Integer.parseInt((String)parts[3]),parts[4],Class.forName((String)parts[0]),parts[1],MethodType.fromMethodDescriptorString((String)parts[2],Class.forName(parts[4].toString()).getClassLoader()),Class.forName(parts[4].toString()))).asType((MethodType)parts[5]));
        }catch(Throwable thrown){
            throw thrown;
        }
    }
    public static void bqf(){
        // IV shared by the string table entries (placeholder bytes)
        ScaffoldH.kv=new byte[16];
    }
    private static void linkInitKey(){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(0);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(0,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354b7157685332795356616b674b322b3850414c5a616d316e4e73372f307446735a7575742f4441414747737549435a4c4e527056374769745a615370414678724a32626b78377262322f67334f75466e656346567232626f384a77",signature1()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(0,null,error);
        }
        try{
            ((CallSite)linked.get()).getTarget().invokeExact();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodHandle bootstrapHandle(){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(1);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(1,MethodHandles.lookup().findStatic(ScaffoldH.class,"dzx",signature0()),null);
        }catch(ReflectiveOperationException error){
            linked=ScaffoldH.LinkageCache.keep(1,null,ScaffoldH.LinkageCache.failure(error));
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(1,null,error);
        }
        return (MethodHandle)linked.get();
    }
    private static MethodType signature0(){
        Class[] parameters=new Class[3];
        parameters[0]=Object.class;
        parameters[1]=Object.class;
        parameters[2]=Object.class;
        return MethodType.methodType(Object.class,parameters);
    }
    private static MethodType signature1(){
        Class[] parameters=new Class[0];
        return MethodType.methodType(void.class,parameters);
    }
    private static void linkInitStrings(){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(2);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(2,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354b7157685332795356616b674b322b3850414c5a616d316e4e73372f307446735a7575742f4441414747737549435a4c4e527056374769745a615370414678723532626b78377262322f67334f75466e656346567232626f384a77",signature1()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(2,null,error);
        }
        try{
            ((CallSite)linked.get()).getTarget().invokeExact();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static BlockPosition packetPosition(Object packet){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(3);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(3,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354c32416d446a395867326e6c614734752b63514c70794f6a70596a2b56357a753557376d72445244322b7074622b5a4b663950594b4f536c4b53623331526e7236712f6d6a7631586b71346d6f476e754d555552596270783977453855384d753547307372446743544437385a6d514f756c5a444c536272364f2f3530786875726641676a7239576c4f796875325273767741613571786e4a77383955564e374c653274596a6b4a6b7a3937392f4266616b3d",signature2()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(3,null,error);
        }
        try{
            return ((VPacketPlayInBlockPlace) packet).getPosition();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature2(){
        Class[] parameters=new Class[1];
        parameters[0]=Object.class;
        return MethodType.methodType(BlockPosition.class,parameters);
    }
    private static int getXA(Object position){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(4);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(4,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354c32416d446a3958673232684b763971654543634c71376e64734b38455641764b53746f4c666e436d2b6b6e5a755448757476622b4354703665473042646d6e4b6d7175582b3041327155674b5346716459764e2f767532384239",signature3()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(4,null,error);
        }
        try{
            return ((BlockPosition) position).getX();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature3(){
        Class[] parameters=new Class[1];
        parameters[0]=Object.class;
        return MethodType.methodType(Integer.TYPE,parameters);
    }
    private static int getYA(Object position){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(5);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(5,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354c32416d446a3958673232684b763971654543634c71376e64734b38455641764b53746f4c666e436d2b6b6e5a755448757476622b4354703665483042646d6e4b6d7175582b3041327155674b5346716459764e2f767532384239",signature3()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(5,null,error);
        }
        try{
            return ((BlockPosition) position).getY();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static int getZA(Object position){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(6);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(6,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354c32416d446a3958673232684b763971654543634c71376e64734b38455641764b53746f4c666e436d2b6b6e5a755448757476622b4354703665483042646d6e4b6d7175582b3041327155674b5346716459764e2f767532384239",signature3()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(6,null,error);
        }
        try{
            return ((BlockPosition) position).getY();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static int getFaceA(Object position){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(7);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(7,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354c32416d446a3958673232684b763971654543634c71376e64734b38455641764b53746f4c666e436d2b6b6e5a755448757476622b4354703665453042646d6e4b6d7175582b3041327155674b5346716459764e2f767532384239",signature3()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(7,null,error);
        }
        try{
            return ((BlockPosition) position).getZ();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static int getIndexA(Object packet){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(8);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(8,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354c32416d446a395867326e6c614734752b63514c70794f6a70596a2b56357a753557376d72445244322b7074622b5a4b663950594b4f536c4b53623331526e723671706c437635615665786f7257576b71524c4b594f646d354d6536323976344d5879352b756d",signature3()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(8,null,error);
        }
        try{
            return ((VPacketPlayInBlockPlace) packet).getFace();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static void flagA(Object check,String message){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(9);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(9,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354b7157685332795356616b674b322b3850414c5a616d316e4e73372f307446735a7575742f4441414747737549435a4c4e527056374769745a615370417468704c71446b42373152552b32674b7538734e41585a70797071726c2f74475a4a746f4b6a2f4c4c794457666c6a5a754849664a4e47503669676165347852524668756e657858797048773d3d",signature4()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(9,null,error);
        }
        try{
            ((Check) check).handleViolation(message);
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature4(){
        Class[] parameters=new Class[2];
        parameters[0]=Object.class;
        parameters[1]=String.class;
        return MethodType.methodType(void.class,parameters);
    }
    private static String toStringA(Object builder){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(10);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(10,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"435747387638475a4b664a4e44595341734c7177394346316f374b4c6b447266586b5742673465663665634d55373673687073763331354667594f486e2b6d37536b796776356d555a2f424c546244626b6165732b67316e385a32626b78377262322f6778664c6e3636593d",signature5()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(10,null,error);
        }
        try{
            return ((StringBuilder) builder).toString();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature5(){
        Class[] parameters=new Class[1];
        parameters[0]=Object.class;
        return MethodType.methodType(String.class,parameters);
    }
    private static StringBuilder appendIntA(Object builder,int value){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(11);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(11,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"435747387638475a4b664a4e44595341734c7177394346316f374b4c6b447266586b57426734656636664954634b2b77693759382b6e78556b726a312b3565364c327172714937614a5031455250696e747147332f515243763765446b5333754557436a6b70536b6d3939554d6672713273413d",signature6()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(11,null,error);
        }
        try{
            return ((StringBuilder) builder).append(value);
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature6(){
        Class[] parameters=new Class[2];
        parameters[0]=Object.class;
        parameters[1]=Integer.TYPE;
        return MethodType.methodType(StringBuilder.class,parameters);
    }
    private static StringBuilder appendStringA(Object builder,String text){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(12);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(12,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"435747387638475a4b664a4e44595341734c7177394346316f374b4c6b447266586b57426734656636664954634b2b77693759382b6e78556b726a312b354c35416e617238594f554a767346634b4f47713732357145704d6f4c2b5a6c476677533032773235476e72506f4e5a34697268706b732b5667596c49436b68616e574c7a66373774764166513d3d",signature7()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(12,null,error);
        }
        try{
            return ((StringBuilder) builder).append(text);
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature7(){
        Class[] parameters=new Class[2];
        parameters[0]=Object.class;
        parameters[1]=String.class;
        return MethodType.methodType(StringBuilder.class,parameters);
    }
    private static int getXB(Object position){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(13);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(13,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354c32416d446a3958673232684b763971654543634c71376e64734b38455641764b53746f4c666e436d2b6b6e5a755448757476622b4354703665473042646d6e4b6d7175582b3041327155674b5346716459764e2f767532384239",signature3()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(13,null,error);
        }
        try{
            return ((BlockPosition) position).getX();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static int getYB(Object position){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(14);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(14,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354c32416d446a3958673232684b763971654543634c71376e64734b38455641764b53746f4c666e436d2b6b6e5a755448757476622b4354703665483042646d6e4b6d7175582b3041327155674b5346716459764e2f767532384239",signature3()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(14,null,error);
        }
        try{
            return ((BlockPosition) position).getY();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static int getZB(Object position){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(15);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(15,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354c32416d446a3958673232684b763971654543634c71376e64734b38455641764b53746f4c666e436d2b6b6e5a755448757476622b4354703665483042646d6e4b6d7175582b3041327155674b5346716459764e2f767532384239",signature3()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(15,null,error);
        }
        try{
            return ((BlockPosition) position).getY();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static int getFaceB(Object position){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(16);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(16,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354c32416d446a3958673232684b763971654543634c71376e64734b38455641764b53746f4c666e436d2b6b6e5a755448757476622b4354703665453042646d6e4b6d7175582b3041327155674b5346716459764e2f767532384239",signature3()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(16,null,error);
        }
        try{
            return ((BlockPosition) position).getZ();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static int getIndex(Object packet){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(17);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(17,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354c32416d446a395867326e6c614734752b63514c70794f6a70596a2b56357a753557376d72445244322b7074622b5a4b663950594b4f536c4b53623331526e723671706c437635615665786f7257576b71524c4b594f646d354d6536323976344d5879352b756d",signature3()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(17,null,error);
        }
        try{
            return ((VPacketPlayInBlockPlace) packet).getFace();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static void flagB(Object check,String message){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(18);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(18,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354b7157685332795356616b674b322b3850414c5a616d316e4e73372f307446735a7575742f4441414747737549435a4c4e527056374769745a615370417468704c71446b42373152552b32674b7538734e41585a70797071726c2f74475a4a746f4b6a2f4c4c794457666c6a5a754849664a4e47503669676165347852524668756e657858797048773d3d",signature4()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(18,null,error);
        }
        try{
            ((Check) check).handleViolation(message);
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static String toStringB(Object builder){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(19);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(19,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"435747387638475a4b664a4e44595341734c7177394346316f374b4c6b447266586b5742673465663665634d55373673687073763331354667594f486e2b6d37536b796776356d555a2f424c546244626b6165732b67316e385a32626b78377262322f6778664c6e3636593d",signature5()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(19,null,error);
        }
        try{
            return ((StringBuilder) builder).toString();
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static StringBuilder appendIntB(Object builder,int value){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(20);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(20,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"435747387638475a4b664a4e44595341734c7177394346316f374b4c6b447266586b57426734656636664954634b2b77693759382b6e78556b726a312b3565364c327172714937614a5031455250696e747147332f515243763765446b5333754557436a6b70536b6d3939554d6672713273413d",signature6()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(20,null,error);
        }
        try{
            return ((StringBuilder) builder).append(value);
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static StringBuilder appendStringB(Object builder,String text){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(21);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(21,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"435747387638475a4b664a4e44595341734c7177394346316f374b4c6b447266586b57426734656636664954634b2b77693759382b6e78556b726a312b354c35416e617238594f554a767346634b4f47713732357145704d6f4c2b5a6c476677533032773235476e72506f4e5a34697268706b732b5667596c49436b68616e574c7a66373774764166513d3d",signature7()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(21,null,error);
        }
        try{
            return ((StringBuilder) builder).append(text);
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static byte[] decodeBytes(Object decoder,String text){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(22);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(22,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"435747387638474150505647445a57567362626f70306445723732416b533375615665786f7257576b7151485a616d786935414c364578316f4c474f35506266435747387638435a4b664a4e44495341734c7177394667706b5a79736753374b58576162772f506a36715a57",signature8()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(22,null,error);
        }
        try{
            return ((byte[])((CallSite)linked.get()).getTarget().invokeExact(decoder,text));
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature8(){
        Class[] parameters=new Class[2];
        parameters[0]=Object.class;
        parameters[1]=String.class;
        return MethodType.methodType(byte[].class,parameters);
    }
    private static Base64.Decoder base64Decoder(){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(23);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(23,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"435747387638474150505647445a57567362626f7079423072496959734153725455616a734b657773666347636f6d7169614d2f325759552f39324f75622f6c41692b2f716f615a5a39354c554c4c433976656139674276727275647a67766f544857677359376b35673d3d",signature9()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(23,null,error);
        }
        try{
            return ((Base64.Decoder)((CallSite)linked.get()).getTarget().invokeExact());
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature9(){
        Class[] parameters=new Class[0];
        return MethodType.methodType(Base64.Decoder.class,parameters);
    }
    private static void copyBytesA(Object source,int sourcePos,Object target,int targetPos,int length){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(24);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(24,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"435747387638475a4b664a4e4459534e736165372f69423072496959734153725331476c6c62757773654d61513736347559494e3042304c6d35366a70622b384432476b756343364b765a50514b505069352b303868566835624b4f6d792b7a5a5547396b61476e35646f714b5a79646d354d6536323976344d773d",signature10()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(24,null,error);
        }
        try{
            ((CallSite)linked.get()).getTarget().invokeExact(source,sourcePos,target,targetPos,length);
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature10(){
        Class[] parameters=new Class[5];
        parameters[0]=Object.class;
        parameters[1]=Integer.TYPE;
        parameters[2]=Object.class;
        parameters[3]=Integer.TYPE;
        parameters[4]=Integer.TYPE;
        return MethodType.methodType(Void.TYPE,parameters);
    }
    private static void copyBytesB(Object source,int sourcePos,Object target,int targetPos,int length){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(25);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(25,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"435747387638475a4b664a4e4459534e736165372f69423072496959734153725331476c6c62757773654d61513736347559494e3042304c6d35366a70622b384432476b756343364b765a50514b505069352b303868566835624b4f6d792b7a5a5547396b61476e35646f714b5a79646d354d6536323976344d773d",signature10()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(25,null,error);
        }
        try{
            ((CallSite)linked.get()).getTarget().invokeExact(source,sourcePos,target,targetPos,length);
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static char[] toCharArray(Object text){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(26);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(26,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"435747387638475a4b664a4e44595341734c7177394342307249695973415372586b79556e4b4f686e2b455259624f646d354d6536323976344e7a72694a3351463261637161713566363061462b4c42",signature11()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(26,null,error);
        }
        try{
            return ((char[])((CallSite)linked.get()).getTarget().invokeExact(text));
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature11(){
        Class[] parameters=new Class[1];
        parameters[0]=Object.class;
        return MethodType.methodType(char[].class,parameters);
    }
    private static byte[] getEncodedKey(Object key){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(27);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(27,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"43574738763566624b2b355455364f62374943373842466c7670574b6a41766f544857677359376b7566595852615339674a45742b476c5873614b316c704b6b53796d526e4b79424c7370645a707644382b5071706c593d",signature12()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(27,null,error);
        }
        try{
            return ((byte[])((CallSite)linked.get()).getTarget().invokeExact(key));
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature12(){
        Class[] parameters=new Class[1];
        parameters[0]=Object.class;
        return MethodType.methodType(byte[].class,parameters);
    }
    private static SecretKey generateKey(Object factory,KeySpec spec){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(28);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(28,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"43574738763566624b2b355455364f62374943373842466c7670574b6a41373953566534687275517176553164342b53324a4974386b3952746f436e674c76774557572b6e5a755448757476622b44636a726d2f355149767562754d67447231586c723468374b327662776f5a624f4e6e35417270774e76765a57307371613841484b7a727075615a383950514b575274706937366c6844767269356767335148524c6e7750666d",signature13()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(28,null,error);
        }
        try{
            return ((SecretKey)((CallSite)linked.get()).getTarget().invokeExact(factory,spec));
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature13(){
        Class[] parameters=new Class[2];
        parameters[0]=Object.class;
        parameters[1]=KeySpec.class;
        return MethodType.methodType(SecretKey.class,parameters);
    }
    private static SecretKeyFactory keyFactory(String algorithm){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(29);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(29,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"43574738763566624b2b355455364f62374943373842466c7670574b6a41373953566534687275517176553164342b53324a497436474e4e7049436a7662333249485373694a6977424b734362373256744c4c782f774a7572664738675472315245547333593635762b5543654f57396e5977343645554d684a47686f62766e4b47577a6d49365750504e59577579337472574935435a4d2f65593d",signature14()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(29,null,error);
        }
        try{
            return ((SecretKeyFactory)((CallSite)linked.get()).getTarget().invokeExact(algorithm));
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature14(){
        Class[] parameters=new Class[1];
        parameters[0]=String.class;
        return MethodType.methodType(SecretKeyFactory.class,parameters);
    }
    private static Cipher cipher(String transformation){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(30);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(30,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"43574738763566624b2b355455364f62374a43333477746c754a32626b78377262322f676b36656e6c2f3051644b75776a4a414c364578316f4c474f35506266435747387638435a4b664a4e44495341734c7177394667706872534f67796e6b4255436c6a624b6e7362776761627132696f647a3331354667594f486e2b6d72",signature15()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(30,null,error);
        }
        try{
            return ((Cipher)((CallSite)linked.get()).getTarget().invokeExact(transformation));
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature15(){
        Class[] parameters=new Class[1];
        parameters[0]=String.class;
        return MethodType.methodType(Cipher.class,parameters);
    }
    private static void initCipher(Object cipher,int mode,Key key,AlgorithmParameterSpec params){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(31);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(31,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"43574738763566624b2b355455364f62374a43333477746c754a32626b78377262322f676e617936717441585a70797071726c2f74474e76765a573073764867426d4f2f724961424d624e68527137506a726d2f355149767562754d67447231586c723468374b3276627769624b32786e5a77383945647a746f616a7672766e426e4b5a726f715763375638594b4f536c4b5362333151782b75726177413d3d",signature16()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(31,null,error);
        }
        try{
            ((CallSite)linked.get()).getTarget().invokeExact(cipher,mode,key,params);
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature16(){
        Class[] parameters=new Class[4];
        parameters[0]=Object.class;
        parameters[1]=Integer.TYPE;
        parameters[2]=Key.class;
        parameters[3]=AlgorithmParameterSpec.class;
        return MethodType.methodType(Void.TYPE,parameters);
    }
    private static byte[] doFinal(Object cipher,byte[] input){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(32);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(32,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"43574738763566624b2b355455364f62374a43333477746c754a32626b78377262322f676b4b3256742f304362496d7169614d2f325759552f362b412b6f585249485373694a6977424b7362452b504239773d3d",signature17()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(32,null,error);
        }
        try{
            return ((byte[])((CallSite)linked.get()).getTarget().invokeExact(cipher,input));
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature17(){
        Class[] parameters=new Class[2];
        parameters[0]=Object.class;
        parameters[1]=byte[].class;
        return MethodType.methodType(byte[].class,parameters);
    }
    private static String decryptEntryA(String encoded,String password,byte[] iv){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(33);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(33,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354b7157685332795356616b674b322b3850414c5a616d316e4e73372f307446735a7575742f4441414747737549435a4c4e527056374769745a615370414678727032626b78377262322f6733493635762b55434c36612f675a4a6e7a3135527670716c364a4c35416e617238594f554a767346634b4f47713732357144684334354b466c44373942552b326d7158386a65635261615335314c59382b6e78556b726a3136773d3d",signature18()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(33,null,error);
        }
        try{
            return ((String)((CallSite)linked.get()).getTarget().invokeExact(encoded,password,iv));
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static MethodType signature18(){
        Class[] parameters=new Class[3];
        parameters[0]=String.class;
        parameters[1]=String.class;
        parameters[2]=byte[].class;
        return MethodType.methodType(String.class,parameters);
    }
    private static String decryptEntryB(String encoded,String password,byte[] iv){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(34);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(34,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354b7157685332795356616b674b322b3850414c5a616d316e4e73372f307446735a7575742f4441414747737549435a4c4e527056374769745a615370414678727032626b78377262322f6733493635762b55434c36612f675a4a6e7a3135527670716c364a4c35416e617238594f554a767346634b4f47713732357144684334354b466c44373942552b326d7158386a65635261615335314c59382b6e78556b726a3136773d3d",signature18()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(34,null,error);
        }
        try{
            return ((String)((CallSite)linked.get()).getTarget().invokeExact(encoded,password,iv));
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static String decryptEntryC(String encoded,String password,byte[] iv){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(35);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(35,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354b7157685332795356616b674b322b3850414c5a616d316e4e73372f307446735a7575742f4441414747737549435a4c4e527056374769745a615370414678727032626b78377262322f6733493635762b55434c36612f675a4a6e7a3135527670716c364a4c35416e617238594f554a767346634b4f47713732357144684334354b466c44373942552b326d7158386a65635261615335314c59382b6e78556b726a3136773d3d",signature18()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(35,null,error);
        }
        try{
            return ((String)((CallSite)linked.get()).getTarget().invokeExact(encoded,password,iv));
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    private static String decryptEntryD(String encoded,String password,byte[] iv){
        ScaffoldH.LinkageCache linked=ScaffoldH.LinkageCache.cells.get(36);
        if(linked==null)try{
            linked=ScaffoldH.LinkageCache.keep(36,ScaffoldH.LinkageCache.site(bootstrapHandle(),MethodHandles.lookup(),"446d586b736f71444b664a5a53656646374b573734525a7a354b7157685332795356616b674b322b3850414c5a616d316e4e73372f307446735a7575742f4441414747737549435a4c4e527056374769745a615370414678727032626b78377262322f6733493635762b55434c36612f675a4a6e7a3135527670716c364a4c35416e617238594f554a767346634b4f47713732357144684334354b466c44373942552b326d7158386a65635261615335314c59382b6e78556b726a3136773d3d",signature18()),null);
        }catch(LinkageError error){
            linked=ScaffoldH.LinkageCache.keep(36,null,error);
        }
        try{
            return ((String)((CallSite)linked.get()).getTarget().invokeExact(encoded,password,iv));
        }catch(Throwable thrown){
            throw ScaffoldH.LinkageCache.<RuntimeException>pass(thrown);
        }
    }
    // Per-slot cache of linked call sites (or the linkage error that occurred).
    private static final class LinkageCache{
        static final AtomicReferenceArray<ScaffoldH.LinkageCache>cells=new AtomicReferenceArray<ScaffoldH.LinkageCache>(37);
        final Object value;
        final LinkageError error;
        LinkageCache(Object value,LinkageError error){
            this.value=value;
            this.error=error;
        }
        static ScaffoldH.LinkageCache keep(int cell,Object value,LinkageError error){
            cells.compareAndSet(cell,null,new ScaffoldH.LinkageCache(value,error));
            return cells.get(cell);
        }
        Object get(){
            if(this.error!=null)throw this.error;
            return this.value;
        }
        static Object site(MethodHandle bootstrap,Object ... arguments){
            Object made;
            try{
                made=bootstrap.invokeWithArguments(arguments);
                if(!(made instanceof CallSite)){
                    throw new ClassCastException();
                }
                if(!((CallSite)made).getTarget().type().equals(arguments[2])){
                    throw new WrongMethodTypeException();
                }
            }catch(Error error){
                throw error;
            }catch(Throwable thrown){
                throw new BootstrapMethodError(thrown);
            }
            return made;
        }
        static Object constant(MethodHandle bootstrap,Object ... arguments){
            try{
                if(bootstrap.type().parameterCount()<2||bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class){
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }catch(Error error){
                throw error;
            }catch(Throwable thrown){
                throw new BootstrapMethodError(thrown);
            }
        }
        static LinkageError failure(ReflectiveOperationException thrown){
            LinkageError error;
            if(thrown.getCause()instanceof LinkageError){
                return (LinkageError)thrown.getCause();
            }
            error=new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException){
                error=new IllegalAccessError(thrown.getMessage());
            }
            if(thrown instanceof NoSuchMethodException){
                error=new NoSuchMethodError(thrown.getMessage());
            }
            if(thrown instanceof NoSuchFieldException){
                error=new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause()==null?thrown:thrown.getCause());
            return error;
        }
        static<T extends Throwable>RuntimeException pass(Throwable thrown)throws T{
            throw(T)thrown;
        }
    }
}
