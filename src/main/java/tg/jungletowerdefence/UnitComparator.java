/*
 * Sorts Enemy objects by delegating each comparison to Enemy.compareByY, after casting both raw
 * Objects to Enemy.
 */
package tg.jungletowerdefence;

import java.util.Comparator;

class UnitComparator implements Comparator {

    public int compareUnits(Enemy enemy, Enemy other)
    {
        return enemy.compareByY(other);
    }
    @Override
    public int compare( Object enemy, Object other )
    {
        return compareUnits( (Enemy) enemy, (Enemy) other );
    }

}
