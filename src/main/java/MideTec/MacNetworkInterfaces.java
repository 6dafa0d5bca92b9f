/*
 * Enumerates the machine's network interfaces, wraps each one, sorts the wrappers into per-type
 * static lists and picks a default: the interface that holds the address InetAddress.getLocalHost
 * resolves to. checkNetworkInterfaces rebuilds all of this state under one lock and must run
 * first; until then the lists are empty and the default is null. Each NetworkInterfaceWrapper
 * reads its hardware address, MAC text, default flag and type once, when it is built. The getters
 * hand out copied lists that still share the wrapper objects, and printInfo writes every list to
 * standard output.
 */
package MideTec;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * All state here is static, so one rebuild is seen by every caller in the process.
 */
public class MacNetworkInterfaces
{
  /**
   * Type codes kept in NetworkInterfaceWrapper.m_NetworkInterface_Type; a wrapper holds exactly
   * one code, so at most one of the isType checks is true for it and the rebuild puts it into one
   * list.
   */
  private static final int NETWORKINTERFACE_TYPE_UNKNOWN = 0;
  private static final int NETWORKINTERFACE_TYPE_HARDWARE = 1;
  private static final int NETWORKINTERFACE_TYPE_LOOPBACK = 2;
  private static final int NETWORKINTERFACE_TYPE_VIRTUAL = 3;
  private static final int NETWORKINTERFACE_TYPE_PSEUDO = 4;
  private static final int NETWORKINTERFACE_TYPE_INTERNAL = 5;
  
  /**
   * Null before the first rebuild, after a failed or empty enumeration, or when no enumerated
   * interface equals the one bound to the local host address.
   */
  private static NetworkInterfaceWrapper s_DefaultNetworkInterfaceWrapper;
  /**
   * Each list holds only wrappers of one type code and is replaced on each rebuild; readers get
   * copies through the getters and never the list itself.
   */
  private static ArrayList < NetworkInterfaceWrapper > s_NetworkInterfaceWrappers_Hardware = new ArrayList < NetworkInterfaceWrapper >();
  private static ArrayList < NetworkInterfaceWrapper > s_NetworkInterfaceWrappers_Virtual = new ArrayList < NetworkInterfaceWrapper >();
  private static ArrayList < NetworkInterfaceWrapper > s_NetworkInterfaceWrappers_Pseudo = new ArrayList < NetworkInterfaceWrapper >();
  private static ArrayList < NetworkInterfaceWrapper > s_NetworkInterfaceWrappers_Internal = new ArrayList < NetworkInterfaceWrapper >();
  private static ArrayList < NetworkInterfaceWrapper > s_NetworkInterfaceWrappers_LoopBack = new ArrayList < NetworkInterfaceWrapper >();
  private static ArrayList < NetworkInterfaceWrapper > s_NetworkInterfaceWrappers_Unknown = new ArrayList < NetworkInterfaceWrapper >();
  /**
   * Lock shared by the rebuild, the default and list getters and printInfo. It guards the six lists
   * and the default wrapper while they are changed.
   */
  private static final Object s_SyncObject = new Object();
  
  /**
   * Discards the previous result and rebuilds the default and all six lists from a fresh
   * enumeration, all inside one synchronized block, so a getter or printInfo sees either the old
   * state or the complete new one, never a half-filled list.
   */
  public static void checkNetworkInterfaces()
  {
    Enumeration < NetworkInterface > o_NetworkInterfaces = null;
    
    synchronized(s_SyncObject)
    {
      // Cleared before the lists because the old default is also one of the wrappers that clear()
      // is about to close.
      s_DefaultNetworkInterfaceWrapper = null;
      
      // clear() closes every old wrapper, which resets its fields, so a wrapper a caller kept from
      // an earlier getter afterwards reports no interface, an empty MAC and type unknown.
      clear(s_NetworkInterfaceWrappers_Hardware);
      clear(s_NetworkInterfaceWrappers_Internal);
      clear(s_NetworkInterfaceWrappers_LoopBack);
      clear(s_NetworkInterfaceWrappers_Pseudo);
      clear(s_NetworkInterfaceWrappers_Virtual);
      clear(s_NetworkInterfaceWrappers_Unknown);
      
      try
      {
        // Any exception here (the call declares SocketException) is turned into null, so the
        // method returns below with everything left empty instead of throwing.
        o_NetworkInterfaces = NetworkInterface.getNetworkInterfaces();
      } //try
      catch(Exception e)
      {
        o_NetworkInterfaces = null;
      } //catch(Exception e)
      
      if (o_NetworkInterfaces == null) return;
      // An enumeration with no elements also leaves the default null and all lists empty.
      if (o_NetworkInterfaces.hasMoreElements() == false) return;
      
      while(o_NetworkInterfaces.hasMoreElements())
      {
        NetworkInterface o_NetworkInterface = o_NetworkInterfaces.nextElement();
        NetworkInterfaceWrapper o_NetworkInterfaceWrapper = new NetworkInterfaceWrapper(o_NetworkInterface);
        
        if (o_NetworkInterfaceWrapper.isDefault() == true)
        {
          // The first default-flagged wrapper is kept unless its MAC text is shorter than 8
          // characters; a three-byte address already formats to 8 ("00-1A-FF"), a six-byte one to
          // 17, while an empty or two-byte address (5 characters) lets a later default-flagged
          // wrapper replace it.
          if (
               (s_DefaultNetworkInterfaceWrapper == null) ||
               (s_DefaultNetworkInterfaceWrapper.getMacAddress().length() < 8)
             )
          {
            s_DefaultNetworkInterfaceWrapper = o_NetworkInterfaceWrapper;
          } //if ((s_DefaultNetworkInterfaceWrapper == null) || ...
        } //if (o_NetworkInterfaceWrapper.isDefault() == true)

        //   HARDWARE NETWORKINTERFACES
        if (o_NetworkInterfaceWrapper.isTypeHardware() == true)
        {
          // Because the type codes are exclusive, only one of the six branches in this loop adds a
          // given wrapper; the default wrapper therefore also sits in its own type list.
          add(s_NetworkInterfaceWrappers_Hardware, o_NetworkInterfaceWrapper);
        } //if (o_NetworkInterfaceWrapper.isTypeHardware() == true)

        //   Internal NETWORKINTERFACES
        if (o_NetworkInterfaceWrapper.isTypeInternal() == true)
        {
          add(s_NetworkInterfaceWrappers_Internal, o_NetworkInterfaceWrapper);
        } //if (o_NetworkInterfaceWrapper.isTypeInternal() == true)

        //   LOOPBACK NETWORKINTERFACES
        if (o_NetworkInterfaceWrapper.isTypeLoopBack() == true)
        {
          add(s_NetworkInterfaceWrappers_LoopBack, o_NetworkInterfaceWrapper);
        } //if (o_NetworkInterfaceWrapper.isTypeLoopBack() == true)
        
        //   PSEUDO NETWORKINTERFACES
        if (o_NetworkInterfaceWrapper.isTypePseudo() == true)
        {
          add(s_NetworkInterfaceWrappers_Pseudo, o_NetworkInterfaceWrapper);
        } //if (o_NetworkInterfaceWrapper.isTypePseudo() == true)

        //   VIRTUAL NETWORKINTERFACES
        if (o_NetworkInterfaceWrapper.isTypeVirtual() == true)
        {
          add(s_NetworkInterfaceWrappers_Virtual, o_NetworkInterfaceWrapper);
        } //if (o_NetworkInterfaceWrapper.isTypeVirtual() == true)

        //   UNKNOWN NETWORKINTERFACES
        if (o_NetworkInterfaceWrapper.isTypeUnknown() == true)
        {
          // A wrapper gets type unknown only when it wraps null, since checkNetworkInterface
          // assigns one of the other five codes to any non-null interface.
          add(s_NetworkInterfaceWrappers_Unknown, o_NetworkInterfaceWrapper);
        } //if (o_NetworkInterfaceWrapper.isTypeUnknown() == true)

      } //while(o_NetworkInterfaces.hasMoreElements())
    } //synchronized(s_SyncObject)
  } //public static void checkNetworkInterfaces()

  /**
   * Closes and removes every wrapper in the list; a null list is ignored.
   */
  private static void clear(ArrayList < NetworkInterfaceWrapper > p_NetworkInterfaceWrappers)
  {
    if (p_NetworkInterfaceWrappers == null) return;
    
    // Walking from the end means each remove() takes the last element, so no index still to be
    // visited shifts and nothing is skipped.
    for(int intWrapper=p_NetworkInterfaceWrappers.size()-1; intWrapper>=0; intWrapper--)
    {
      NetworkInterfaceWrapper o_NetworkInterfaceWrapper = p_NetworkInterfaceWrappers.get(intWrapper);
      // Null entries are tolerated here but still removed.
      if (o_NetworkInterfaceWrapper != null) o_NetworkInterfaceWrapper.close();
      p_NetworkInterfaceWrappers.remove(intWrapper);
    } //for(int intWrapper=p_NetworkInterfaceWrappers.size()-1; intWrapper>=0; intWrapper--)
  } //private static void clear(ArrayList < NetworkInterfaceWrapper > p_NetworkInterfaceWrappers)

  /**
   * Appends a wrapper unless an entry wrapping an equal NetworkInterface is already present; null
   * list or null wrapper are ignored.
   */
  private static void add(ArrayList < NetworkInterfaceWrapper > p_NetworkInterfaceWrappers, NetworkInterfaceWrapper p_NetworkInterfaceWrapper)
  {
    if (p_NetworkInterfaceWrappers == null) return;
    if (p_NetworkInterfaceWrapper == null) return;

    //   Bereits enthalten?
    boolean boolFound = false;
    NetworkInterface o_NetworkInterfaceToAdd = p_NetworkInterfaceWrapper.getNetworkInterface();
    
    for(int intWrapper=0; intWrapper<p_NetworkInterfaceWrappers.size(); intWrapper++)
    {
      NetworkInterfaceWrapper o_NetworkInterfaceWrapper = p_NetworkInterfaceWrappers.get(intWrapper);
      NetworkInterface o_NetworkInterface = o_NetworkInterfaceWrapper.getNetworkInterface();
      if (o_NetworkInterface == null) continue;
      // Duplicates are found with NetworkInterface.equals, which compares the interface name and
      // addresses, not the wrapper objects; entries whose interface is null (closed wrappers)
      // never count as a match.
      if (o_NetworkInterface.equals(o_NetworkInterfaceToAdd) == false) continue;
      
      boolFound = true;
      break;
    } //for(int intWrapper=0; intWrapper<p_NetworkInterfaceWrappers.size(); intWrapper++)
    
    if (boolFound == false)
    {
      // The default wrapper goes to index 0, so a caller can take the first element of its type
      // list as the default; wrappers added later keep their enumeration order behind it.
      if (p_NetworkInterfaceWrapper.isDefault() == true)
      {
        //   Default an den Anfang setzen
        p_NetworkInterfaceWrappers.add(0,p_NetworkInterfaceWrapper);
      } //if (p_NetworkInterfaceWrapper.isDefault() == true)
      else
      {
        p_NetworkInterfaceWrappers.add(p_NetworkInterfaceWrapper);
      } //else
    } //if (boolFound == false)
  } //private static void add(ArrayList < NetworkInterfaceWrapper > p_NetworkInterfaceWrappers, NetworkInterfaceWrapper p_NetworkInterfaceWrapper)

  /**
   * Returns the shared wrapper object itself, not a copy, so after the next rebuild it may already
   * be closed.
   */
  public static NetworkInterfaceWrapper getDefaultNetworkInterfaceWrapper()
  {
    synchronized(s_SyncObject)
    {
      return s_DefaultNetworkInterfaceWrapper;
    } //synchronized(s_SyncObject)
  } //public static NetworkInterfaceWrapper getDefaultNetworkInterfaceWrapper()

  /**
   * Copies the hardware list under the lock so the caller can iterate or modify its copy while
   * another thread rebuilds; the wrapper objects inside are shared, not copied.
   */
  public static ArrayList < NetworkInterfaceWrapper > getNetworkInterfaceWrappers_Hardware()
  {
    ArrayList < NetworkInterfaceWrapper > o_NetworkInterfaceWrappers;
    
    synchronized(s_SyncObject)
    {
      o_NetworkInterfaceWrappers = new ArrayList < NetworkInterfaceWrapper > (s_NetworkInterfaceWrappers_Hardware.size());
      o_NetworkInterfaceWrappers.addAll(s_NetworkInterfaceWrappers_Hardware);
    } //synchronized(s_SyncObject)
    
    return o_NetworkInterfaceWrappers;
  } //public static ArrayList < NetworkInterfaceWrapper > getNetworkInterfaceWrappers_Hardware()

  /**
   * Same copy-under-lock pattern as the hardware getter, for loopback wrappers.
   */
  public static ArrayList < NetworkInterfaceWrapper > getNetworkInterfaceWrappers_LoopBack()
  {
    ArrayList < NetworkInterfaceWrapper > o_NetworkInterfaceWrappers;
    
    synchronized(s_SyncObject)
    {
      o_NetworkInterfaceWrappers = new ArrayList < NetworkInterfaceWrapper > (s_NetworkInterfaceWrappers_LoopBack.size());
      o_NetworkInterfaceWrappers.addAll(s_NetworkInterfaceWrappers_LoopBack);
    } //synchronized(s_SyncObject)
    
    return o_NetworkInterfaceWrappers;
  } //public static ArrayList < NetworkInterfaceWrapper > getNetworkInterfaceWrappers_LoopBack()

  /**
   * Same copy-under-lock pattern, for wrappers that have no hardware address and are not loopback
   * or virtual.
   */
  public static ArrayList < NetworkInterfaceWrapper > getNetworkInterfaceWrappers_Internal()
  {
    ArrayList < NetworkInterfaceWrapper > o_NetworkInterfaceWrappers;
    
    synchronized(s_SyncObject)
    {
      o_NetworkInterfaceWrappers = new ArrayList < NetworkInterfaceWrapper > (s_NetworkInterfaceWrappers_Internal.size());
      o_NetworkInterfaceWrappers.addAll(s_NetworkInterfaceWrappers_Internal);
    } //synchronized(s_SyncObject)
    
    return o_NetworkInterfaceWrappers;
  } //public static ArrayList < NetworkInterfaceWrapper > getNetworkInterfaceWrappers_Internal()

  /**
   * Same copy-under-lock pattern, for wrappers whose hardware address starts with three zero
   * bytes.
   */
  public static ArrayList < NetworkInterfaceWrapper > getNetworkInterfaceWrappers_Pseudo()
  {
    ArrayList < NetworkInterfaceWrapper > o_NetworkInterfaceWrappers;
    
    synchronized(s_SyncObject)
    {
      o_NetworkInterfaceWrappers = new ArrayList < NetworkInterfaceWrapper > (s_NetworkInterfaceWrappers_Pseudo.size());
      o_NetworkInterfaceWrappers.addAll(s_NetworkInterfaceWrappers_Pseudo);
    } //synchronized(s_SyncObject)
    
    return o_NetworkInterfaceWrappers;
  } //public static ArrayList < NetworkInterfaceWrapper > getNetworkInterfaceWrappers_Pseudo()

  /**
   * Same copy-under-lock pattern, for wrappers whose interface reports isVirtual.
   */
  public static ArrayList < NetworkInterfaceWrapper > getNetworkInterfaceWrappers_Virual()
  {
    ArrayList < NetworkInterfaceWrapper > o_NetworkInterfaceWrappers;
    
    synchronized(s_SyncObject)
    {
      o_NetworkInterfaceWrappers = new ArrayList < NetworkInterfaceWrapper > (s_NetworkInterfaceWrappers_Virtual.size());
      o_NetworkInterfaceWrappers.addAll(s_NetworkInterfaceWrappers_Virtual);
    } //synchronized(s_SyncObject)
    
    return o_NetworkInterfaceWrappers;
  } //public static ArrayList < NetworkInterfaceWrapper > getNetworkInterfaceWrappers_Virual()

  /**
   * Same copy-under-lock pattern, for wrappers typed unknown.
   */
  public static ArrayList < NetworkInterfaceWrapper > getNetworkInterfaceWrappers_Unknown()
  {
    ArrayList < NetworkInterfaceWrapper > o_NetworkInterfaceWrappers;
    
    synchronized(s_SyncObject)
    {
      o_NetworkInterfaceWrappers = new ArrayList < NetworkInterfaceWrapper > (s_NetworkInterfaceWrappers_Unknown.size());
      o_NetworkInterfaceWrappers.addAll(s_NetworkInterfaceWrappers_Unknown);
    } //synchronized(s_SyncObject)
    
    return o_NetworkInterfaceWrappers;
  } //public static ArrayList < NetworkInterfaceWrapper > getNetworkInterfaceWrappers_Unknown()

  /**
   * Prints the default and then the lists in the order hardware, pseudo, internal, virtual,
   * loopback, unknown, each under a heading and followed by a blank line; holding the lock for the
   * whole output keeps a rebuild from changing the lists mid-print.
   */
  public static void printInfo()
  {
    synchronized(s_SyncObject)
    {
      //   DEFAULT NETWORKINTERFACES
      System.out.println("DEFAULT NETWORKINTERFACES");
      
      if (s_DefaultNetworkInterfaceWrapper == null)
      {
        // print, not println, so the line break after the placeholder comes from the println
        // below, just as it follows the default's own block.
        System.out.print("---");
      } //if (s_DefaultNetworkInterfaceWrapper == null)
      else
      {
        printNetworkInterfaceInfo(s_DefaultNetworkInterfaceWrapper);
      } //else
      
      System.out.println();
      
      //   HARDWARE NETWORKINTERFACES
      System.out.println("HARDWARE NETWORKINTERFACES");
      
      for(int intInterface=0; intInterface<s_NetworkInterfaceWrappers_Hardware.size(); intInterface++)
      {
        NetworkInterfaceWrapper o_NetworkInterface = s_NetworkInterfaceWrappers_Hardware.get(intInterface);
        printNetworkInterfaceInfo(o_NetworkInterface);
        System.out.println();
      } //for(int intInterface=0; intInterface<s_NetworkInterfaceWrappers_Hardware.size(); intInterface++)
      
      System.out.println();
      
      //   PSEUDO NETWORKINTERFACES
      System.out.println("PSEUDO NETWORKINTERFACES");
      
      for(int intInterface=0; intInterface<s_NetworkInterfaceWrappers_Pseudo.size(); intInterface++)
      {
        NetworkInterfaceWrapper o_NetworkInterface = s_NetworkInterfaceWrappers_Pseudo.get(intInterface);
        printNetworkInterfaceInfo(o_NetworkInterface);
        System.out.println();
      } //for(int intInterface=0; intInterface<s_NetworkInterfaceWrappers_Pseudo.size(); intInterface++)
      
      System.out.println();
      
      //   Internal NETWORKINTERFACES
      System.out.println("Internal NETWORKINTERFACES");
      
      for(int intInterface=0; intInterface<s_NetworkInterfaceWrappers_Internal.size(); intInterface++)
      {
        NetworkInterfaceWrapper o_NetworkInterface = s_NetworkInterfaceWrappers_Internal.get(intInterface);
        printNetworkInterfaceInfo(o_NetworkInterface);
        System.out.println();
      } //for(int intInterface=0; intInterface<s_NetworkInterfaceWrappers_Internal.size(); intInterface++)
      
      System.out.println();
      
      //   VIRTUAL NETWORKINTERFACES
      System.out.println("VIRTUAL NETWORKINTERFACES");
      
      for(int intInterface=0; intInterface<s_NetworkInterfaceWrappers_Virtual.size(); intInterface++)
      {
        NetworkInterfaceWrapper o_NetworkInterface = s_NetworkInterfaceWrappers_Virtual.get(intInterface);
        printNetworkInterfaceInfo(o_NetworkInterface);
        System.out.println();
      } //for(int intInterface=0; intInterface<s_NetworkInterfaceWrappers_Virtual.size(); intInterface++)
      
      System.out.println();
      
      //   LOOPBACK NETWORKINTERFACES
      System.out.println("LOOPBACK NETWORKINTERFACES");
      
      for(int intInterface=0; intInterface<s_NetworkInterfaceWrappers_LoopBack.size(); intInterface++)
      {
        NetworkInterfaceWrapper o_NetworkInterface = s_NetworkInterfaceWrappers_LoopBack.get(intInterface);
        printNetworkInterfaceInfo(o_NetworkInterface);
        System.out.println();
      } //for(int intInterface=0; intInterface<s_NetworkInterfaceWrappers_LoopBack.size(); intInterface++)
      
      System.out.println();
      
      //   UNKNOWN NETWORKINTERFACES
      System.out.println("UNKNOWN NETWORKINTERFACES");
      
      for(int intInterface=0; intInterface<s_NetworkInterfaceWrappers_Unknown.size(); intInterface++)
      {
        NetworkInterfaceWrapper o_NetworkInterface = s_NetworkInterfaceWrappers_Unknown.get(intInterface);
        printNetworkInterfaceInfo(o_NetworkInterface);
        System.out.println();
      } //for(int intInterface=0; intInterface<s_NetworkInterfaceWrappers_Unknown.size(); intInterface++)
      
      System.out.println();
      
    } //synchronized(s_SyncObject)
  } //public static void printInfo()
  
  /**
   * Writes one block per wrapper, such as a "name(short name):" line followed by indented IsUP,
   * MAC Address and IP Addresses lines; it does not take the lock itself, so callers outside
   * printInfo see whatever the wrapper holds at that moment.
   */
  public static void printNetworkInterfaceInfo(NetworkInterfaceWrapper p_NetworkInterfaceWrapper)
  {
    if (p_NetworkInterfaceWrapper == null) return;
    
    NetworkInterface o_NetworkInterface = p_NetworkInterfaceWrapper.getNetworkInterface();
    // A closed wrapper has no interface and prints nothing.
    if (o_NetworkInterface == null) return;
    
    System.out.println(p_NetworkInterfaceWrapper.getDisplayName() + "(" + p_NetworkInterfaceWrapper.getName() + "):");

    System.out.print("      IsUP: ");
    System.out.println(p_NetworkInterfaceWrapper.isUp());

    System.out.print("      MAC Address: ");
    String stringMacAddress = p_NetworkInterfaceWrapper.getMacAddress();
    System.out.println(stringMacAddress);

    System.out.print("      IP Addresses: ");
    // Addresses are read live from the interface on each call, unlike the MAC text, which was
    // cached when the wrapper was built.
    Enumeration < InetAddress > o_InetAddresses = o_NetworkInterface.getInetAddresses();
    boolean boolFirst = true;
    
    while(o_InetAddresses.hasMoreElements())
    {
      InetAddress o_InetAddress = o_InetAddresses.nextElement();
      
      // The flag puts ", " only between addresses, so one address prints alone and none prints an
      // empty list.
      if (boolFirst == false) System.out.print(", ");
      System.out.print(o_InetAddress.getHostAddress());
      boolFirst = false;
    } //while(o_InetAddresses.hasMoreElements())

    System.out.println();
  } //public static void printNetworkInterfaceInfo(NetworkInterfaceWrapper p_NetworkInterfaceWrapper)

  /**
   * Returns "" for a null interface or when getHardwareAddress throws; a null hardware address, as
   * loopback interfaces usually report, also ends up as "" through the byte-array overload.
   */
  public static String getMacAddress(NetworkInterface p_NetworkInterface)
  {
    if (p_NetworkInterface == null) return "";
    
    byte[] bytesHardwareAddress;
    
    try
    {
      bytesHardwareAddress = p_NetworkInterface.getHardwareAddress();
    } //try
    catch(Exception e)
    {
      return "";
    } //catch(Exception e)
    
    return getMacAddress(bytesHardwareAddress);
  } //public static String getMacAddress(NetworkInterface p_NetworkInterface)

  /**
   * Formats each byte as two uppercase hex digits joined by dashes, for example the bytes 00, 1A,
   * FF give "00-1A-FF"; a null array gives "" and an empty array also gives "".
   */
  public static String getMacAddress(byte[] p_HardwareAddress)
  {
    if (p_HardwareAddress == null) return "";
    
    StringBuilder o_StringBuilder = new StringBuilder();
    
    for(int i=0; i<p_HardwareAddress.length; i++)
    {
      // For a Byte argument %02X prints the unsigned value, so (byte)0xAB becomes "AB" rather than
      // a sign-extended form; the dash is appended only when i is not the last index.
      o_StringBuilder.append(String.format("%02X%s", p_HardwareAddress[i], (i < p_HardwareAddress.length - 1) ? "-" : ""));        
    }
    
    return o_StringBuilder.toString();
  } //public static String getMacAddress(byte[] p_HardwareAddress)
  
  /**
   * Holds one NetworkInterface together with values computed once at construction: hardware
   * address, MAC text, default flag and a single type code.
   */
  public static class NetworkInterfaceWrapper
  {
    private NetworkInterface m_NetworkInterface;
    private boolean m_IsDefault;
    private String m_MacAddress;
    private byte[] m_HardwareAddress;
    /**
     * One of the NETWORKINTERFACE_TYPE_ codes, set by checkNetworkInterface and read by the isType
     * methods.
     */
    private int m_NetworkInterface_Type;
    
    /**
     * Members are reset first so checkNetworkInterface starts from the unknown type and a false
     * default flag, then the interface is classified.
     */
    public NetworkInterfaceWrapper(NetworkInterface p_NetworkInterface)
    {
      initMembers();
      
      m_NetworkInterface = p_NetworkInterface;
      
      checkNetworkInterface();
    } //public NetworkInterfaceWrapper(NetworkInterface p_NetworkInterface)
    
    private void initMembers()
    {
      m_NetworkInterface = null;
      m_NetworkInterface_Type = NETWORKINTERFACE_TYPE_UNKNOWN;
      m_IsDefault = false;
      m_MacAddress = "";
      m_HardwareAddress = null;
    } //private void initMembers()
    
    /**
     * Drops the interface reference and resets every field, after which the wrapper answers as if
     * it wrapped null.
     */
    public void close()
    {
      initMembers();
    } //public void close()
    
    /**
     * Reads the hardware address and MAC text, sets the default flag and picks the type, in that
     * order, since the pseudo/hardware decision depends on the hardware address read first.
     */
    public void checkNetworkInterface()
    {
      if (m_NetworkInterface == null)
      {
        m_MacAddress = "";
        m_HardwareAddress = null;
        m_IsDefault = false;
        m_NetworkInterface_Type = NETWORKINTERFACE_TYPE_UNKNOWN;
        return;
      } //if (m_NetworkInterface == null)
      
      try
      {
        // The hardware address is read here and again inside getMacAddress; any failure leaves a
        // null address and an empty MAC, which later classifies a non-loopback, non-virtual
        // interface as internal.
        m_HardwareAddress = m_NetworkInterface.getHardwareAddress();
        m_MacAddress = MacNetworkInterfaces.getMacAddress(m_NetworkInterface);
      } //try
      catch(Exception e)
      {
        m_HardwareAddress = null;
        m_MacAddress = "";
      } //catch(Exception e)
      
      try
      {
        // The interface counts as default when it equals the interface bound to the address the
        // local host name resolves to; if resolving fails or no interface has that address, the
        // flag stays false.
        InetAddress o_LocalHost = InetAddress.getLocalHost();
        NetworkInterface o_NetworkInterfaceDefault = NetworkInterface.getByInetAddress(o_LocalHost);
        
        // A loop that runs once, used only so the break statements can leave the block early.
        for(int i=0; i<1; i++)
        {
          if (o_NetworkInterfaceDefault == null) break;
          if (m_NetworkInterface.equals(o_NetworkInterfaceDefault) == false) break;
          
          m_IsDefault = true;
        } //for(int i=0; i<1; i++)
      } //try
      catch(Exception e)
      {
      } //catch(Exception e)
      
      //   LOOPBACK NETWORKINTERFACES
      try
      {
        // Loopback is checked first and returns at once, so a loopback interface is never typed
        // virtual, internal, pseudo or hardware; if isLoopback throws, classification continues
        // below.
        for(int i=0; i<1; i++)
        {
          if (m_NetworkInterface.isLoopback() == false) break;
          
          m_NetworkInterface_Type = NETWORKINTERFACE_TYPE_LOOPBACK;
          return;
        } //for(int i=0; i<1; i++)
      } //try
      catch(Exception e)
      {
      } //catch(Exception e)
      
      //   VIRTUAL NETWORKINTERFACES
      if (m_NetworkInterface.isVirtual() == true)
      {
        // Virtual interfaces are typed without looking at their hardware address.
        m_NetworkInterface_Type = NETWORKINTERFACE_TYPE_VIRTUAL;
      } //if (m_NetworkInterface.isVirtual() == true)
      else
      {
        if (m_HardwareAddress == null)
        {
          // No hardware address means internal.
          m_NetworkInterface_Type = NETWORKINTERFACE_TYPE_INTERNAL;
        } //if (m_HardwareAddress == null)
        else
        {
          // An address starting with three zero bytes, such as 00-00-00-12-34-56, is typed pseudo;
          // an array shorter than three bytes skips this test and counts as hardware.
          if (
               (m_HardwareAddress.length >= 3) &&
               (m_HardwareAddress[0] == 0) &&
               (m_HardwareAddress[1] == 0) &&
               (m_HardwareAddress[2] == 0)
             )
          {
            m_NetworkInterface_Type = NETWORKINTERFACE_TYPE_PSEUDO;
          } //if ((m_HardwareAddress[0] == 0) && ...
          else
          {
            // Any other address, such as 3C-52-82-00-11-22, is typed hardware.
            m_NetworkInterface_Type = NETWORKINTERFACE_TYPE_HARDWARE;
          } //else
        } //else
      } //else
    } //public void checkNetworkInterface()
    
    public NetworkInterface getNetworkInterface()
    {
      return m_NetworkInterface;
    } //public NetworkInterface getNetworkInterface()
    
    public String getMacAddress()
    {
      return m_MacAddress;
    } //public String getMacAddress()
    
    /**
     * Returns a copy so a caller cannot alter the stored bytes; null when no address was read.
     */
    public byte[] getHardwareAddress()
    {
      if (m_HardwareAddress == null) return null;
      return m_HardwareAddress.clone();
    } //public byte[] getHardwareAddress()
    
    /**
     * Empty string once the wrapper is closed or wraps null.
     */
    public String getName()
    {
      if (m_NetworkInterface == null) return "";
      return m_NetworkInterface.getName();
    } //public String getName()

    /**
     * Empty string once the wrapper is closed or wraps null.
     */
    public String getDisplayName()
    {
      if (m_NetworkInterface == null) return "";
      return m_NetworkInterface.getDisplayName();
    } //public String getDisplayName()
    
    public boolean isDefault()
    {
      return m_IsDefault;
    } //public boolean isDefault()

    public boolean isTypeHardware()
    {
      return m_NetworkInterface_Type == NETWORKINTERFACE_TYPE_HARDWARE;
    } //public boolean isTypeHardware()
    
    public boolean isTypeLoopBack()
    {
      return m_NetworkInterface_Type == NETWORKINTERFACE_TYPE_LOOPBACK;
    } //public boolean isTypeLoopBack()

    public boolean isTypeVirtual()
    {
      return m_NetworkInterface_Type == NETWORKINTERFACE_TYPE_VIRTUAL;
    } //public boolean isTypeVirtual()

    public boolean isTypeInternal()
    {
      return m_NetworkInterface_Type == NETWORKINTERFACE_TYPE_INTERNAL;
    } //public boolean isTypeInternal()

    public boolean isTypePseudo()
    {
      return m_NetworkInterface_Type == NETWORKINTERFACE_TYPE_PSEUDO;
    } //public boolean isTypePseudo()
    
    public boolean isTypeUnknown()
    {
      return m_NetworkInterface_Type == NETWORKINTERFACE_TYPE_UNKNOWN;
    } //public boolean isTypeUnknown()
    
    /**
     * Reports false for a closed wrapper and when the interface query throws, so false does not
     * always mean the interface is down.
     */
    public boolean isUp()
    {
      if (m_NetworkInterface == null) return false;
      
      try
      {
        if (m_NetworkInterface.isUp() == false) return false;
      } //try
      catch(Exception e)
      {
        return false;
      } //catch(Exception e)
      
      return true;
    } //public boolean isUp()
    
  } //public static class NetworkInterfaceWrapper

} //public class MacNetworkInterfaces
