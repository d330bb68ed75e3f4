package unnamed;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Entries are two-level: section name to a map of record key to entry.
 */
public class EntryStore implements FormResolver {

   /**
    * Creates a new EntryStore instance.
    *
    * @param code
    * @param title
    * @param kind
    */
   public EntryStore(String code, String title, String kind) {
       this.code = code;
       this.title = title;
       this.kind = kind;
       this.entries = new HashMap();
   }

   /**
    * Implementation of the FormResolver interface.
    * Given an indexable, return the corresponding value.
    *
    * @param key reference
    *
    * @return resolved object
    */
   public Object resolve(Indexable key) {
       // A missing section resolves to null, the same as a missing key inside an existing section.
       if (entries.get(key.getName()) != null) {
           return ((Map) entries.get(key.getName())).get(key.getIndex());
       } else {
           return null;
       }
   }

   // Utility accessor methods

   /**
    * get a section, or null if there is no such section
    *
    * @param name
    *
    * @return map
    */
   public Map getSection(String name) {
       return (Map) entries.get(name);
   }

   /**
    * iterate the records in given section.
    *
    * @param name
    *
    * @return records
    */
   public Iterator iterateSection(String name) {
       // Returns null, not an empty iterator, when the section does not exist.
       Map section = (Map) entries.get(name);

       if (section != null) {
           Collection records = section.values();

           if (records != null) {
               return records.iterator();
           }
       }

       return null;
   }

   /**
    * get the entries map
    *
    * @return sections map
    */
   public Map getEntries() {
       return entries;
   }

   // Utility set methods

   /**
    * place an entry at the section and key of the reference; will automatically create new sections.
    *
    * @param reference  reference of the entry
    * @param entry entry object
    */
   public void put(TaxReference reference, Object entry) {
       // The section is created on first use, so callers never need to create it first.
       if (getSection(reference.name) == null) {
           HashMap section = new HashMap();
           entries.put(reference.name, section);
       }

       getSection(reference.name).put(reference.index, entry);
   }

   /**
    * remove the entry at the given reference; if the section is empty it is removed also
    *
    * @param reference  reference of the entry
    */
   public void remove(TaxReference reference) {
       // Removing from a missing section does nothing; an emptied section is dropped, so
       // getSection returns null afterwards.
       if (entries.get(reference.name) != null) {
           ((Map) entries.get(reference.name)).remove(reference.index);

           // if the section is empty, remove it
           if (((Map) entries.get(reference.name)).isEmpty()) {
               entries.remove(reference.name);
           }
       }
   }

   /**
    * reset: clear all the entries in the entrystore
    */
   public void reset() {
       // Reset replaces the map rather than clearing it, so maps obtained earlier through
       // getEntries keep their old contents.
       if ((entries == null) || entries.isEmpty()) {
           // already reset
           return;
       }

       // recreate a new hashmap
       entries = null;
       entries = new HashMap();
   }

   /**
    * set the code associated with this entry store
    *
    * @param code code to set
    */
   public void setCode(String code) {
       this.code = code;
   }

   /**
    * set the last modification date of this entry store
    *
    * @param lastModified
    */
   public void setLastModified(DateTime lastModified) {
       this.lastModified = lastModified;
   }

   // Props methods

   /**
    * get corresponding file
    *
    * @return corresponding file
    */
   public File getFile() {
       return file;
   }

   /**
    * set corresponding file
    *
    * @param file
    */
   public void setFile(File file) {
       this.file = file;
   }

   /**
    * get a sorted set of the entries in this collection.
    *
    * @return sorted tax reference set
    */
   public SortedSet sortedKeys() {
       Set sections = getEntries().keySet();
       // Ordering comes from RecordOrderComparator; keys it treats as equal collapse into one
       // TaxReference.
       SortedSet out = new TreeSet(new RecordOrderComparator());

       // fill the sorted set with the elements of the collection
       for (Iterator si = sections.iterator(); si.hasNext();) {
           String section = (String) si.next();
           Set entries = getSection(section).keySet();

           for (Iterator ei = entries.iterator(); ei.hasNext();) {
               String record = (String) ei.next();
               // Every reference gets this store's kind, whatever kind the entry had.
               out.add(new TaxReference(section, record, kind));
           }
       }

       return out;
   }

   /**
    * get the title
    *
    * @return title
    */
   public String getTitle() {
       return title;
   }

   /**
    * get the kind
    *
    * @return kind
    */
   public String getKind() {
       return kind;
   }

   // Fields

   public Map entries;
   public String code; // code of entrystore
   public DateTime lastModified; // last modification date of entrystore
   public File file; // the actual file
   public String title;
   public String kind;
}
