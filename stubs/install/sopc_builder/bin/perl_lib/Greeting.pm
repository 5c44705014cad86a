# Stand-in module of the installation's perl_lib include folder: builds a greeting.
package Greeting;

sub greet
{
    return "Hello, " . join(" and ", @_) . "!";
}

1;
