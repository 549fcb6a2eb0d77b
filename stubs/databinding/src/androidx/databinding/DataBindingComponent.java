// Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime,
// androidx.databinding:databinding-runtime, is not served). The real interface is generated with
// one getter per binding adapter class that has instance methods; this app's layouts use none.
package androidx.databinding;

public interface DataBindingComponent {
}
