/*
 * Builds a lookup table from each zzffu.zzg constant to a fixed case number from 1 to 10, sized by
 * the length of the array that zzffu.zzg.a() returns, so a switch can look up a case by the
 * constant minus one.
 */
package unnamed;

import com.google.android.gms.internal.zzffu;

public final class EnumOrdinalMap {
   // Maps each zzffu.zzg constant to its switch case index.
   public static final int[] switchMap = new int[zzffu.zzg.a().length];

   static {
      try {
         // The constants are 1-based, so each is shifted down by one to index the array; a
         // constant of 3, for example, fills slot 2.
         switchMap[zzffu.zzg.g - 1] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[zzffu.zzg.a - 1] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[zzffu.zzg.f - 1] = 3;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[zzffu.zzg.h - 1] = 4;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[zzffu.zzg.b - 1] = 5;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[zzffu.zzg.e - 1] = 6;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[zzffu.zzg.i - 1] = 7;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[zzffu.zzg.j - 1] = 8;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[zzffu.zzg.c - 1] = 9;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[zzffu.zzg.d - 1] = 10;
      } catch (NoSuchFieldError ignored) {
         ;
      }
   }
}
