/*
 * Wraps a drawable's ConstantState so every drawable it creates is an AnimatedDrawable around a
 * fresh drawable from the base state. Theme and configuration queries go straight to the base
 * state. The three newDrawable variants differ only in which base overload they call.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState
{
    public final Drawable.ConstantState baseState;

    public WrappedConstantState( Drawable.ConstantState constantState )
    {
        this.baseState = constantState;
    }

    @Override
    public boolean canApplyTheme()
    {
        return this.baseState.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations()
    {
        return this.baseState.getChangingConfigurations();
    }

    @Override
    public Drawable newDrawable()
    {
        // The wrapper is built empty, and its inner drawable is assigned afterwards.
        AnimatedDrawable animatedDrawable = new AnimatedDrawable( null );
        Drawable newDrawable = this.baseState.newDrawable();
        animatedDrawable.wrappedDrawable = newDrawable;
        // Sets the wrapper's callback field as the inner drawable's Drawable callback, so the
        // inner drawable's invalidation and scheduling requests go there.
        newDrawable.setCallback( animatedDrawable.callback );
        return animatedDrawable;
    }

    @Override
    public Drawable newDrawable( Resources resources )
    {
        AnimatedDrawable animatedDrawable = new AnimatedDrawable( null );
        Drawable newDrawable = this.baseState.newDrawable( resources );
        animatedDrawable.wrappedDrawable = newDrawable;
        newDrawable.setCallback( animatedDrawable.callback );
        return animatedDrawable;
    }

    @Override
    public Drawable newDrawable( Resources resources, Resources.Theme theme )
    {
        AnimatedDrawable animatedDrawable = new AnimatedDrawable( null );
        Drawable newDrawable = this.baseState.newDrawable( resources, theme );
        animatedDrawable.wrappedDrawable = newDrawable;
        newDrawable.setCallback( animatedDrawable.callback );
        return animatedDrawable;
    }
}
