/*
 * Five-level tree of code and name pairs. Each level holds a list of the next level's items, and
 * AeraBean4 is the leaf, with no children.
 */
package com.torvero.yingfang.bean;

import java.util.ArrayList;
import java.util.List;

public class AeraBean {
     public String code;
     public String name;

     /**
      * Child lists at every level start empty rather than null, so a node without children can be
      * iterated directly.
      */
     public List<AeraBean1> childs=new ArrayList<>();


public class AeraBean1{
       public String code;
       public String name;
      public List<AeraBean2> childs=new ArrayList<>();
   }


public class AeraBean2{
       public String code;
       public String name;
        public List<AeraBean3> childs=new ArrayList<>();

   }


public class AeraBean3{
       public String code;
       public String name;

      public List<AeraBean4> childs=new ArrayList<>();

 }


public class AeraBean4{
       public String code;
       public String name;

   }

}
